/*
 * A bank picker that offers two sources of choices: seventeen fixed TextViews in the layout, coded
 * "0" to "16", and a RecyclerView filled with bank items fetched through IdentityVerifier. That
 * list arrives as a BankListData event on the main thread, while the activity is registered
 * between onCreate and onDestroy. The caller's "is_no_alipay" extra hides option 0 and its
 * divider. Tapping a fixed option, or the back button, finishes the activity with RESULT_OK and
 * the chosen CODE and NAME; list rows use BankItemClickListener.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.iden.BankItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankChooseActivity extends BaseTitleActivity {

    /**
     * Created on the first load and reused afterwards. It is given the application context, not
     * the activity.
     */
    private IdentityVerifier bankLoader;
    private BankListAdapter bankAdapter;
    /**
     * This is the adapter's backing list. It is refilled in place, so the adapter keeps seeing the
     * same object.
     */
    private ArrayList<BankItem> bankItems;
    private MyRecyclerView bankList;
    /**
     * Read in initIntent and used later by initViews. It defaults to false, so option 0 stays
     * visible when the extra is absent.
     */
    private boolean isNoAlipay;
    private ImageView backButton;
    /**
     * The number in each field name and view id is also the code that onClick returns for it.
     */
    private TextView bankOption0;
    private View dividerView;
    private TextView bankOption1;
    private TextView bankOption2;
    private TextView bankOption3;
    private TextView bankOption4;
    private TextView bankOption5;
    private TextView bankOption6;
    private TextView bankOption7;
    private TextView bankOption8;
    private TextView bankOption9;
    private TextView bankOption10;
    private TextView bankOption11;
    private TextView bankOption12;
    private TextView bankOption13;
    private TextView bankOption14;
    private TextView bankOption15;
    private TextView bankOption16;

    /**
     * Safe to call more than once: it builds the list and the adapter only once, and attaches the
     * layout manager and adapter only on that first call.
     */
    private void initAdapter() {
        if (bankItems == null) {
            bankItems = new ArrayList<>();
        }
        if (bankAdapter == null) {
            bankAdapter = new BankListAdapter(this, bankItems);
            bankList.setLayoutManager(new LinearLayoutManager(this));
            bankList.setAdapter(bankAdapter);
        }
    }

    /**
     * Without the RecyclerView there is nowhere to show results, so the load is skipped entirely.
     * Otherwise the adapter is set up first, so a quick result finds bankItems and bankAdapter
     * already in place.
     */
    private void loadBanks() {
        if (bankList == null) {
            return;
        }
        initAdapter();
        if (bankLoader == null) {
            bankLoader = new IdentityVerifier(this.getApplication());
        }
        bankLoader.loadBankList();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        isNoAlipay = intent.getBooleanExtra("is_no_alipay", false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        bankList = findViewById(R.id.rv_list);

        bankOption0 = findViewById(R.id.tv_0);
        dividerView = findViewById(R.id.v_line_0);
        bankOption1 = findViewById(R.id.tv_1);
        bankOption2 = findViewById(R.id.tv_2);
        bankOption3 = findViewById(R.id.tv_3);
        bankOption4 = findViewById(R.id.tv_4);
        bankOption5 = findViewById(R.id.tv_5);
        bankOption6 = findViewById(R.id.tv_6);
        bankOption7 = findViewById(R.id.tv_7);
        bankOption8 = findViewById(R.id.tv_8);
        bankOption9 = findViewById(R.id.tv_9);
        bankOption10 = findViewById(R.id.tv_10);
        bankOption11 = findViewById(R.id.tv_11);
        bankOption12 = findViewById(R.id.tv_12);
        bankOption13 = findViewById(R.id.tv_13);
        bankOption14 = findViewById(R.id.tv_14);
        bankOption15 = findViewById(R.id.tv_15);
        bankOption16 = findViewById(R.id.tv_16);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Both branches set visibility explicitly, so the layout's default visibility never
        // decides it. Null checks let layouts without option 0 or the divider still work.
        if (isNoAlipay) {
            if (bankOption0 != null) {
                bankOption0.setVisibility(View.GONE);
            }
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        } else {
            if (bankOption0 != null) {
                bankOption0.setVisibility(View.VISIBLE);
            }
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankchoose);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        // The fixed options are wired only when tv_0 exists. Its presence stands for the whole set
        // of 17 views.
        if (bankOption0 != null) {
            bankOption0.setOnClickListener(this);
            bankOption1.setOnClickListener(this);
            bankOption2.setOnClickListener(this);
            bankOption3.setOnClickListener(this);
            bankOption4.setOnClickListener(this);
            bankOption5.setOnClickListener(this);
            bankOption6.setOnClickListener(this);
            bankOption7.setOnClickListener(this);
            bankOption8.setOnClickListener(this);
            bankOption9.setOnClickListener(this);
            bankOption10.setOnClickListener(this);
            bankOption11.setOnClickListener(this);
            bankOption12.setOnClickListener(this);
            bankOption13.setOnClickListener(this);
            bankOption14.setOnClickListener(this);
            bankOption15.setOnClickListener(this);
            bankOption16.setOnClickListener(this);
        }
    }

    /**
     * An empty or null list is ignored, so the rows already shown stay on screen and are not
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankListResult(BankListData event) {
        if (!ListUtil.isEmptyOrNull(event.list)) {
            bankItems.clear();
            bankItems.addAll(event.list);
            bankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These defaults are returned when the clicked view is not one of the fixed options, for
        // example the back button.
        String code = "";
        String name = "";
        switch (v.getId()) {
            // For example, tapping tv_12 returns CODE "12" and NAME set to the text that view
            // currently shows. Hiding option 0 does not change the other codes.
            case R.id.tv_0:
                code = "0";
                name = bankOption0.getText().toString();
                break;
            case R.id.tv_1:
                code = "1";
                name = bankOption1.getText().toString();
                break;
            case R.id.tv_2:
                code = "2";
                name = bankOption2.getText().toString();
                break;
            case R.id.tv_3:
                code = "3";
                name = bankOption3.getText().toString();
                break;
            case R.id.tv_4:
                code = "4";
                name = bankOption4.getText().toString();
                break;
            case R.id.tv_5:
                code = "5";
                name = bankOption5.getText().toString();
                break;
            case R.id.tv_6:
                code = "6";
                name = bankOption6.getText().toString();
                break;
            case R.id.tv_7:
                code = "7";
                name = bankOption7.getText().toString();
                break;
            case R.id.tv_8:
                code = "8";
                name = bankOption8.getText().toString();
                break;
            case R.id.tv_9:
                code = "9";
                name = bankOption9.getText().toString();
                break;
            case R.id.tv_10:
                code = "10";
                name = bankOption10.getText().toString();
                break;
            case R.id.tv_11:
                code = "11";
                name = bankOption11.getText().toString();
                break;
            case R.id.tv_12:
                code = "12";
                name = bankOption12.getText().toString();
                break;
            case R.id.tv_13:
                code = "13";
                name = bankOption13.getText().toString();
                break;
            case R.id.tv_14:
                code = "14";
                name = bankOption14.getText().toString();
                break;
            case R.id.tv_15:
                code = "15";
                name = bankOption15.getText().toString();
                break;
            case R.id.tv_16:
                code = "16";
                name = bankOption16.getText().toString();
                break;
            case R.id.iv_back:
            default:
                break;
        }
        // back also returns a result, with an empty code and name
        Intent intent = new Intent();
        intent.putExtra("CODE", code);
        intent.putExtra("NAME", name);
        // Every click that reaches this point finishes the activity with RESULT_OK (-1), including
        // back, so the caller must check whether CODE is empty.
        setResult(-1, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscription already exists while the base
        // class runs its own creation steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further bank list events from reaching this
        // activity as it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Only the server list is loaded here. The fixed options come from the layout itself.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBanks();
    }

    class BankListAdapter extends BaseRecyclerAdapter<BankViewHolder, BankItem> {


        public BankListAdapter(Context context, ArrayList<BankItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        protected void afterBindViewHolder(BankViewHolder viewHolder, int position) {
            // Each bind creates a new click listener that holds this adapter and the row's item.
            BankItem item = getItem(position);
            viewHolder.nameView.setText(item.name);
            viewHolder.itemView.setOnClickListener(new BankItemClickListener(this, item));
        }


        @Override
        protected BankViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BankViewHolder(itemView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is not used.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_bank_list, parent, false);
        }
    }

    /**
     * The holder finds the name view once when it is created, so binds do not look it up again.
     */
    class BankViewHolder extends BaseViewHolder {

        public TextView nameView;

        public BankViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);

        }
    }
}
