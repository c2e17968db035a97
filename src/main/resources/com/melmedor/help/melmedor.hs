<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>MelmeDor Help</title>
  <maps>
    <homeID>melmedor.wizard.welcome</homeID>
    <mapref location="map.jhm"/>
  </maps>
</helpset>
