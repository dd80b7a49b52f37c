package com.bratetix.commonapp.widget.view.edit;

public class EditHelper {
}
