/*
 * Shows a fixed, ordered list of board groups and boards and opens the tapped entry's link in
 * SubWebActivity. onCreateView inflates the layout, and onActivityCreated binds it, fills
 * boardItemList, and hands it to a MainBoardListAdapter on the list view. The adapter pairs each
 * item class with a cell class. Group and board cells show the entry's name and open its link on
 * tap, and the blank cell draws a fixed 40dp spacer. The item classes carry data only, and the
 * cells read it back through getData when tapped.
 */
package net.brireno.clienbrowser.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.brireno.clienbrowser.R;
import net.brireno.clienbrowser.SubWebActivity;
import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.base.list.BaseListAdapter;
import net.brireno.clienbrowser.base.list.BaseListCell;
import net.brireno.clienbrowser.databinding.FragmentCategoryBinding;
import net.brireno.clienbrowser.databinding.ListBoardGroupCellBinding;
import net.brireno.clienbrowser.databinding.ListBoardItemCellBinding;
import net.brireno.clienbrowser.web.UrlManager;

public class MainBoardListFragment extends Fragment {
    /**
     * Holds the display order. The field outlives a recreated view, which is why onActivityCreated
     * clears it before refilling.
     */
    ArrayList<BaseItem> boardItemList = new ArrayList<>();

    FragmentCategoryBinding binding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is the view returned by onCreateView, and bind requires it to come from the
        // fragment_category layout.
        binding = FragmentCategoryBinding.bind(getView());

        // Each BoardGroup is followed by the boards listed under it. The list goes to the adapter
        // in this order. A recreated view starts the list again.
        boardItemList.clear();
        // Group entries carry a group link of their own, so tapping a group header opens that page
        // just like tapping a board.
        boardItemList.add(new BoardGroup("모두의 광장", UrlManager.GROUP_COMMUNITY));
        boardItemList.add(new BoardItem("모두의 공원", UrlManager.BBS_FREE));
        boardItemList.add(new BoardItem("사진 게시판", UrlManager.BBS_IMAGE));
        boardItemList.add(new BoardItem("아무거나 질문", UrlManager.BBS_KIN));
        boardItemList.add(new BoardGroup("정보와 자료", UrlManager.GROUP_ALLINFO));
        boardItemList.add(new BoardItem("새로운 소식", UrlManager.BBS_NEWS));
        boardItemList.add(new BoardItem("유용한 사이트", UrlManager.BBS_USEFUL));
        boardItemList.add(new BoardItem("자료실", UrlManager.BBS_PDS));
        boardItemList.add(new BoardGroup("강좌/사용기", UrlManager.GROUP_ALLREVIEW));
        boardItemList.add(new BoardItem("팁과 강좌", UrlManager.BBS_LECTURE));
        boardItemList.add(new BoardItem("사용기", UrlManager.BBS_USE));
        boardItemList.add(new BoardItem("체험단 사용기", UrlManager.BBS_CHEHUM));
        boardItemList.add(new BoardItem("버그 신고", UrlManager.BBS_BUG));
        boardItemList.add(new BoardGroup("사고팔고", UrlManager.GROUP_ALLSELL));
        boardItemList.add(new BoardItem("알뜰구매", UrlManager.BBS_JIRUM));
        boardItemList.add(new BoardItem("쿠폰/이벤트", UrlManager.BBS_COUPON));
        boardItemList.add(new BoardItem("회원 중고장터", UrlManager.BBS_SOLD));
        boardItemList.add(new BoardGroup("소모임 전체", UrlManager.GROUP_CMALL));
        boardItemList.add(new BoardItem("소모임 메인", UrlManager.BBS_SOMOIM));

        // The trailing blank entry adds empty space after the last board.
        boardItemList.add(new BoardBlankItem());
        // The hosting activity is the adapter's context, and the list is passed whole to
        // setDataList.
        MainBoardListAdapter adapter = new MainBoardListAdapter(getActivity());
        adapter.setDataList(boardItemList);
        binding.listView.setAdapter(adapter);
    }

    /**
     * An empty common base, so one adapter list can hold groups, boards and the spacer.
     */
    public class BaseItem {

    }

    /**
     * Same fields as BoardItem, but a separate class so the adapter can pair it with a different
     * cell.
     */
    public class BoardGroup extends BaseItem {
        String name;
        String link;

        public BoardGroup(String name, String link) {
            this.name = name;
            this.link = link;
        }
    }

    public class BoardItem extends BaseItem {
        String name;
        String link;

        public BoardItem(String name, String link) {
            this.name = name;
            this.link = link;
        }
    }

    public class BoardBlankItem extends BaseItem {
        public BoardBlankItem() {
        }
    }

    /**
     * initItemViewTypes pairs each of the three item classes with its cell class, one pairing per
     * class.
     */
    public class MainBoardListAdapter extends BaseListAdapter<BaseItem> {
        public MainBoardListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void initItemViewTypes() {
            addItemViewType(BoardItem.class, BoardItemCell.class);
            addItemViewType(BoardGroup.class, BoardGroupCell.class);
            addItemViewType(BoardBlankItem.class, BoardBlankCell.class);
        }
    }

    /**
     * Static, so it cannot reach the fragment. It uses its own context and data instead.
     */
    public static class BoardItemCell extends BaseListCell<BoardItem> {
        ListBoardItemCellBinding binding;
        public BoardItemCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.list_board_item_cell, this, false);
            binding = ListBoardItemCellBinding.bind(v);
            // The click listener sits on the cell itself and reads getData at click time, so the
            // link opened is the one from the latest setData.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubWebActivity.open(getContext(), getData().link);
                }
            });
            return v;
        }

        /**
         * binding is assigned only in onCreateView, so setData must come after it, or
         * binding.title throws NullPointerException.
         */
        @Override
        public void setData(BoardItem data) {
            super.setData(data);
            binding.title.setText(data.name);
        }
    }

    /**
     * Mirrors BoardItemCell but inflates the group header layout.
     */
    public static class BoardGroupCell extends BaseListCell<BoardGroup> {
        ListBoardGroupCellBinding binding;
        public BoardGroupCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.list_board_group_cell, this, false);
            binding = ListBoardGroupCellBinding.bind(v);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the group's own link, for example the group page for the first header.
                    SubWebActivity.open(getContext(), getData().link);
                }
            });
            return v;
        }

        @Override
        public void setData(BoardGroup data) {
            super.setData(data);
            binding.title.setText(data.name);
        }
    }

    /**
     * Has no binding and shows no data. It only provides the spacer view.
     */
    public static class BoardBlankCell extends BaseListCell<BoardBlankItem> {
        public BoardBlankCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            LinearLayout blankView = new LinearLayout(getContext());
            // Converts 40dp to pixels for the current screen, so the gap keeps its physical size
            // across densities.
            int height = AppContext.get().getAppEnvInfo().dp2px(40);
            // Full width and fixed height. The view is created in code, since there is no layout
            // to inflate.
            blankView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return blankView;
        }
    }
}
