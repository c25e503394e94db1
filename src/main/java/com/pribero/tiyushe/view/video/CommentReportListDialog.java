/*
 * Full-width dialog anchored to the bottom that lists report reasons and submits the chosen one
 * for a comment. The list is backed by a CommentReportAdapter whose selection is reset to the
 * first entry on each show; setData, setCommentId and, on the quanZiHttpRequest path, setType are
 * called before show. A click on the comment_report_cancel view sends commentReport through the
 * request object the constructor received, with the adapter's report type as text, then dismisses.
 */
package com.pribero.tiyushe.view.video;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.comment.CommentReportAdapter;
import com.pribero.tiyushe.model.video.detail.CommentReportEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.net.QuanZiHttpRequest;

import java.util.List;

public class CommentReportListDialog extends Dialog {
    ListView mListView;
    private View mView;
    private CommentReportAdapter reportAdapter;
    private HttpRequest httpRequest;
    private HttpCallBackListener callBackListener;
    private String commentId;
    /**
     * Sent only on the quanZiHttpRequest path; stays 0 unless setType is called.
     */
    private int type;
    private QuanZiHttpRequest quanZiHttpRequest;

    public CommentReportListDialog(Context context, HttpRequest httpRequest, HttpCallBackListener callBackListener) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.httpRequest = httpRequest;
        this.callBackListener = callBackListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_comment_report_list_dialog, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);

        reportAdapter = new CommentReportAdapter(context);
        mListView.setAdapter(reportAdapter);
    }

    public CommentReportListDialog(Context context, QuanZiHttpRequest quanZiHttpRequest, HttpCallBackListener callBackListener) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.quanZiHttpRequest=quanZiHttpRequest;
        this.callBackListener=callBackListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_comment_report_list_dialog, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);

        reportAdapter = new CommentReportAdapter(context);
        mListView.setAdapter(reportAdapter);
    }

    /**
     * Passes the reasons to the adapter's addFirst; CommentReportDialog calls this on every report
     * click.
     */
    public void setData(List<CommentReportEntity> entities) {
        if (null != reportAdapter) {
            reportAdapter.addFirst(entities);
        }
    }

    public void setType(int type){
        this.type = type;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_report_cancel:
                // The constructor used decides which request object is set; when quanZiHttpRequest
                // is null, httpRequest is used. Both calls pass the constant 7023 first and the
                // report type as a string, e.g. 3 becomes "3".
                if (quanZiHttpRequest != null) {
                    quanZiHttpRequest.commentReport(7023,commentId,type,reportAdapter.getReportType()+"",callBackListener);
                } else {
                    httpRequest.commentReport(7023,commentId, reportAdapter.getReportType() + "", callBackListener);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Width and gravity are applied before super.show so the dialog opens full display width
        // at the bottom.
        Window window = getWindow();
        Display d  = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        // Each opening starts with the first reason selected, whatever was picked last time.
        if (null != reportAdapter) reportAdapter.setCheckdPosition(0);
        super.show();
    }
}
