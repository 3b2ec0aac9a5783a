<?xml version="1.0" encoding="UTF-8"?>
<!-- The Quick Help set: its map names the pages that the help buttons open (a start page, the welcome page and the page shown when an item has none). -->
<helpset version="2.0">
  <title>Quick Help</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="map.jhm"/>
  </maps>
</helpset>
