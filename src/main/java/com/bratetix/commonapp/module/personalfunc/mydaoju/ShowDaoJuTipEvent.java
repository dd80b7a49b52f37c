/*
 * Serializable event carrying a mode, normally one of the three MODE_ constants.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import java.io.Serializable;

public class ShowDaoJuTipEvent implements Serializable {


    public int mode;

    public static final int MODE_ZUO_JIA = 0;
    public static final int MODE_LIANG_HAO = 1;
    public static final int MODE_GUI_ZU = 2;

}
