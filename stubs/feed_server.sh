#!/bin/sh
# Stand-in for the "more apps" feed server, which is not part of this app: serves moreapps.json
# beside this file at the moreapps_url setting, http://localhost:8765/moreapps.json.
cd "$(dirname "$0")" && exec python3 -m http.server 8765 --bind localhost
