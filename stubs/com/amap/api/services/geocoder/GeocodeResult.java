// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. A geocoding (address to point) result: the
// project asks for none, so the stand-in gives none; it is here for the listener's signature.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
