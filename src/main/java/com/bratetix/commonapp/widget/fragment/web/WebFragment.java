package com.bratetix.commonapp.widget.fragment.web;

public class WebFragment extends androidx.fragment.app.Fragment {
}
