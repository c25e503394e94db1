/*
 * Full-screen dialog offering two actions on a comment: reply, which hands the stored position,
 * parent id and name to a CommentAdapterListener, and report, which opens a
 * CommentReportListDialog filled with the entities given to setData. Callers set both setData
 * overloads before the user clicks, since the click handler only reads those fields. The report
 * path first asks the hosting BaseActivity whether the user is logged in and opens LoginActivity
 * instead if not. The one-argument constructor builds a hint variant whose acknowledge button
 * records a flag through SharedPreUtil and closes the dialog.
 */
package com.pribero.tiyushe.view.video;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.comment.CommentAdapterListener;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.video.detail.CommentReportEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.net.QuanZiHttpRequest;
import com.pribero.tiyushe.util.SharedPreUtil;

import java.util.List;

//评论举报弹出层
public class CommentReportDialog extends Dialog {

    LinearLayout txReply;
    LinearLayout txReport;
    LinearLayout itemHintView;
    private List<CommentReportEntity> reportEntities;
    private View mView;
    /**
     * Built on the first report click and reused afterwards, so its request object and type stay
     * as they were when it was first created.
     */
    private CommentReportListDialog reportListDialog;
    private int position ;
    private String name;
    private String parentId;
    private CommentAdapterListener listener;
    private HttpRequest httpRequest;
    private HttpCallBackListener callBackListener;
    private QuanZiHttpRequest quanZiHttpRequest;
    /**
     * Every constructor casts the context to BaseActivity, so a context of any other type throws
     * ClassCastException.
     */
    private BaseActivity activity;

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    public CommentReportDialog(Context context, HttpRequest httpRequest, HttpCallBackListener callBackListener) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.httpRequest=httpRequest;
        this.callBackListener=callBackListener;
        activity = (BaseActivity) context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_comment_report_dialog, null);

        setContentView(mView);
        // Binding runs after setContentView and fills txReply, txReport and itemHintView; they are
        // null until this line.
        ButterKnife.bind(this, mView);
    }
    public CommentReportDialog(Context context, QuanZiHttpRequest quanZiHttpRequest, HttpCallBackListener callBackListener) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.quanZiHttpRequest=quanZiHttpRequest;
        this.callBackListener=callBackListener;
        activity = (BaseActivity) context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_comment_report_dialog, null);

        setContentView(mView);
        ButterKnife.bind(this, mView);
    }


    /**
     * Hint variant: both action rows are disabled and the hint item is shown, and touches outside
     * do not cancel, so the acknowledge button is the intended way to close it.
     */
    public CommentReportDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        activity = (BaseActivity) context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_comment_report_dialog, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        setCanceledOnTouchOutside(false);

        txReply.setEnabled(false);
        txReport.setEnabled(false);
        itemHintView.setVisibility(View.VISIBLE);
    }

    public void setData(List<CommentReportEntity> entities) {
        this.reportEntities = entities;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_reply:
                // Without a listener the reply click does nothing and the dialog stays open.
                if(listener!=null) {
                    listener.commentPublish(position, parentId, name);
                    dismiss();
                }
                break;
            case R.id.comment_report:
                if (!activity.isLogin()){
                    activity.startActivity(LoginActivity.class, null);
                    return;
                }

                if (null == reportListDialog) {
                    // Which request object is non-null decides which list-dialog constructor runs;
                    // on the quanZiHttpRequest path type 2 is also set, and the list dialog sends
                    // it with the report.
                    if(quanZiHttpRequest!=null){
                        reportListDialog = new CommentReportListDialog(getContext(), quanZiHttpRequest, callBackListener);
                        reportListDialog.setType(2);
                    }else {
                        reportListDialog = new CommentReportListDialog(getContext(), httpRequest, callBackListener);
                    }
                }
                // Entities and the comment id are pushed again on every report click, before show,
                // so the report goes out against the current parentId.
                reportListDialog.setData(reportEntities);
                reportListDialog.setCommentId(parentId);
                reportListDialog.show();
                dismiss();
                break;
        }
    }

    public void setData(int position,String parentId, String name) {
        this.position = position;
        this.name = name;
        this.parentId=parentId;
    }

    /**
     * Acknowledge handler for the hint variant: stores true with setFirstInComment, then
     * dismisses.
     */
    public void onViewClicked() {
        SharedPreUtil.setFirstInComment(activity,true);
        this.dismiss();
    }
}
