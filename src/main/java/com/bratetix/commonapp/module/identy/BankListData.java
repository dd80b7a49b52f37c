package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.iden.BankItem;

import java.util.ArrayList;

/**
 * Banks loaded from the server for the bank chooser.
 */
public class BankListData {
    public ArrayList<BankItem> list;
}
