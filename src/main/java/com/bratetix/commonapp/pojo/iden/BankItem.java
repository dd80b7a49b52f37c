/*
 * A bank entry, kept serializable, carrying only the bank's display name.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class BankItem implements Serializable {
    public String name;
}
