# Unpacks the AARs into classes/, links their res and ours into app.ap_ and R sources in r/
set -e
mkdir -p classes r
res= packages=com.ixdalio.android:com.ixdalio.meteocommon
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf $dir && unzip -qo $aar -d $dir
  [ ! -f $dir/classes.jar ] || unzip -qo $dir/classes.jar -d classes -x 'META-INF/*'
  if [ -d $dir/res ]; then
    find $dir/res -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res="$res -S $dir/res"
  fi
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets \
  -J r -F app.ap_ --extra-packages $packages
