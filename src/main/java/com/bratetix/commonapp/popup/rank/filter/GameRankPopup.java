/*
 * Shows a scrolling list of game names in a popup and reports the tapped row's position to an
 * OnGameSelectedListener before closing. initView finds the outer layout and the RecyclerView.
 * onViewBound builds the adapter over gameItems, and initEvent makes a tap on the outer layout
 * dismiss the popup. gameItems is the one list object shared by setGames and the adapter, so
 * updates made after binding are copied into it rather than replacing it.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.popup.BasePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

public class GameRankPopup extends BasePopup {

    private LinearLayout parentLayout;
    private MyRecyclerView gameList;
    private GameAdapter adapter;
    private ArrayList<GameItem> gameItems;


    public GameRankPopup(Context context) {
        super(context);
    }


    @Override
    public void onPreInit() {
        setWidthRatio(1.0f);
        setHeightRatio(0.5f);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPrepare() {
        setLayoutId(R.layout.pop_rank_gamelist);
    }

    @Override
    protected void initEvent() {
        // parentLayout is assigned in initView, so initView must already have run or this call
        // throws a NullPointerException.
        parentLayout.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    protected void onViewBound() {
        // Keeps a list that setGames supplied before binding; otherwise it starts an empty one so
        // the adapter never receives null.
        if (gameItems == null) {
            gameItems = new ArrayList<>();
        }
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same list object, which is why setGames later edits it in place
        // instead of reassigning the field.
        adapter = new GameAdapter(getContext(), gameItems);
        gameList.setAdapter(adapter);
    }

    @Override
    protected void initView(View pView) {
        parentLayout = pView.findViewById(R.id.parentLL);
        gameList = pView.findViewById(R.id.rv_games);
    }

    /**
     * Before initData the given list is kept as is; afterwards its items are copied into the
     * existing list and the adapter is refreshed. A null argument throws once a list exists.
     */
    public void setGames(ArrayList<GameItem> games) {
        if (gameItems == null) {
            gameItems = games;
        } else {
            // Skips clear and addAll when the caller passes back the list already held, because
            // clearing it first would also empty the source and leave no rows.
            if (games != gameItems) {
                gameItems.clear();
                gameItems.addAll(games);
            }
            // Also runs when the same list was passed, so changes the caller made to that list
            // directly still reach the screen.
            adapter.notifyDataSetChanged();
        }
    }

    private class GameAdapter extends BaseRecyclerAdapter<GameViewHolder, GameItem> {


        public GameAdapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_gamelist, parent, false);
        }

        @Override
        protected GameViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GameViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GameViewHolder holder, int position) {
            GameItem gameItem = getItem(position);
            holder.nameText.setText(gameItem.name);
            // Each bind creates a listener that captures this row's position, the same index used
            // with getItem above, and that index is what onGameSelected receives.
            holder.itemView.setOnClickListener(new GameItemClickListener(position));
        }

    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public GameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_tag);
        }

    }

    private class GameItemClickListener implements View.OnClickListener {
        private int position;

        public GameItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; without one, a tap only closes the popup.
            if (listener != null) {
                listener.onGameSelected(position);
            }
            dismiss();
        }
    }

    private OnGameSelectedListener listener;

    public interface OnGameSelectedListener {
        void onGameSelected(int index);
    }

    public void setOnGameSelectedListener(OnGameSelectedListener listener) {
        this.listener = listener;
    }
}
