package com.bratetix.commonapp.module.city.cityjson;

import java.util.ArrayList;

/**
 * One city of the bundled assets file citys/citys.json.
 */
public class CityJson {
    public String code;
    public String name;
    /**
     * The areas of this city, the third and last level of the file.
     */
    public ArrayList<AreaJson> areaList;
}
