/*
 * Keeps a RecyclerView of password records in step with the local database. loadNotes queries
 * LitePal by the stored uid and replaces the adapter's contents. The first lazy load, each resume
 * and each confirmed delete call loadNotes again. initView must run first, since it creates the
 * adapter that loadNotes fills. Records reach the detail screen as JSON in a Bundle under
 * "note_bean".
 */
package com.ralvania.note.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.DialogFactory;
import app.util.AppPrefs;
import app.util.DialogUtils;

import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.adapter.BijiAdapter;
import com.ralvania.note.base.LazyFragment;
import com.ralvania.note.http.response.NoteBean;
import com.ralvania.note.ui.note.AddBijiActivity;
import com.ralvania.note.ui.note.BijiDetailActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Password book tab. Lists the current user's NoteBean rows from the local database. A tap opens
 * the detail, a long press confirms and deletes, and the toolbar's add opens AddBijiActivity. Add
 * and Detail just finish(), so the list reloads whenever the tab shows or the page resumes.
 */
public class BijiFragment extends LazyFragment {

    public TextView tvTitle;
    public TextView tvRight;
    public RecyclerView rvData;

    public List<NoteBean> notes = new ArrayList<>();
    public BijiAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.biji_fragment_main;
    }

    @Override
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("密码本");
        // The shared toolbar's back arrow is hidden here, and its right-hand text becomes the add
        // entry.
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tvRight = view.findViewById(R.id.tv_right);
        tvRight.setText(R.string.note_add);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(v -> navigateTo(AddBijiActivity.class));

        rvData = view.findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(context));
        // notes is handed to the adapter at creation; later loads go through adapter.replaceAll
        // rather than this field.
        adapter = new BijiAdapter(notes, context);
        adapter.setActionListener(new BijiAdapter.OnItemActionListener() {
            @Override
            public void onLongClick(NoteBean bijiItem) {
                confirmDelete(bijiItem);
            }

            @Override
            public void onClick(NoteBean bijiItem) {
                Bundle bundle = new Bundle();
                bundle.putString("note_bean", new Gson().toJson(bijiItem));
                navigateTo(BijiDetailActivity.class, bundle);
            }
        });
        rvData.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean canLazyLoad() {
        // initData is empty, so the first load arrives through lazyLoad, which returning true
        // enables.
        return true;
    }

    @Override
    public void lazyLoad() {
        loadNotes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewCreated guards loadNotes, which needs the adapter that initView creates.
        if (viewCreated) {
            loadNotes();
        }
    }

    /**
     * 读取当前用户的密码记录
     */
    public void loadNotes() {
        // Only rows whose uid matches AppPrefs.getUidString() are loaded, so records stored under
        // another uid stay hidden. No ordering is requested.
        List<NoteBean> list = LitePal.where("uid = ?", AppPrefs.getUidString()).find(NoteBean.class);
        adapter.replaceAll(list);
        // A full notifyDataSetChanged redraws every row, which covers inserts, edits and deletions
        // alike once the whole list is replaced.
        adapter.notifyDataSetChanged();
    }

    private void confirmDelete(NoteBean note) {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("删除记录");
        options.setContent("确定删除账号 " + note.getAccount() + " 的记录吗？");
        options.setShowContent(true);
        options.setPositiveText("删除");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // The row is deleted first and the list is then reloaded from the database, so the
                // screen shows what is actually stored.
                note.delete();
                loadNotes();
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set after show(), on the dialog already displayed.
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }
}
