/*
 * Mutable static settings; a null FORCE_PAID leaves the paid decision to the stored flag.
 */
package com.ixdalio.meteocommon;

public class Config {

    public static String METEO_HOSTNAME;
    public static String COUNTRY_ISO2;
    public static String DEFAULT_LANGUAGE = "fi_FI";
    public static Boolean FORCE_PAID;

}
