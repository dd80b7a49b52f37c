package com.bratetix.commonapp.module.search;

import java.io.Serializable;

/**
 * The user search filters. Nothing is filtered unless isFilterOn; a gender of "-1" means any, an
 * empty field is left out. search_mode 1 also sends the online and avatar flags.
 */
public class SearchParams implements Serializable {
    /**
     * The fields are public and mutable, so every holder of one instance sees the others' edits.
     */
    public boolean isFilterOn = false;
    public int search_mode = 0;
    public String gender = "-1";
    public String time;
    public String age;
    public String star;
    public String city;
    public boolean isonline = false;
    public boolean hasavatar = false;
    public String role;
    public String heis;
    public String helook;
    public String emotion;
    /**
     * Each min and max is a separate string; nothing here checks that min is at most max.
     */
    public String age_min;
    public String age_max;
    public String shengao_min;
    public String shengao_max;
    public String tizhong_min;
    public String tizhong_max;
}
