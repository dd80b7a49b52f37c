package com.bratetix.commonapp.module.city.activity;

/**
 * Result of the city choice page; isChoosed is false when it closed without a choice.
 */
public class ChooseCityData {
    public boolean isChoosed;
    /**
     * Read cityCode and cityName only when isChoosed is true.
     */
    public String cityCode;
    public String cityName;
}
