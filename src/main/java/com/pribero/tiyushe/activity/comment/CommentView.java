/*
 * Connects a comment list, its footer and a comment box to the server for one item. The host must
 * set the adapter, footer, handler, box parent, item and callback listener before any request,
 * because list replies update the adapter and footer and are then passed to the listener.
 * getHttpData loads pages in order and keeps the next page number and whether more pages exist. A
 * successful publish clears the box and reloads from page one.
 */
package com.pribero.tiyushe.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.adapter.comment.NewsCommentAdapter;
import com.pribero.tiyushe.model.CommentData;
import com.pribero.tiyushe.model.comment.CommentEntity;
import com.pribero.tiyushe.model.video.detail.CommentReportEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.video.CommentReportDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on one item (setInfo: its id and table) and the box to write one. Pages of the list
 * fill the adapter and are handed on to the callback listener as 1105. A tap on a comment offers
 * to reply to it or to report it (7023).
 */
public class CommentView implements HttpCallBackListener, CommentAdapterListener {
    private static final int HTTP_LIST = 1105;
    private static final int HTTP_PUBLISH = 1108;
    private static final int HTTP_REPORT = 7023;

    private Activity activity;
    private HttpRequest httpRequest;
    private NewsCommentAdapter commentAdapter;
    private ListFooterView footerView;
    private Handler myHandler;
    private LinearLayout childParentView;
    private EditText etContent;
    private TextView txImages;
    private HttpCallBackListener callBackListener;
    /**
     * Identify the item whose comments are listed and published; set by setInfo.
     */
    private String infoId, table;
    /**
     * The page the next httpData asks for. It starts at 1 and moves forward with each list reply
     * that reports more pages.
     */
    private int page = 1;
    /**
     * True while a list request is out, so getHttpData does not send a second one.
     */
    private boolean isLoading;
    private boolean hasMore = true;
    /**
     * Id of the comment being replied to, or empty for a comment on the item itself.
     */
    private String parentId = "";
    /**
     * Request code of the pending publish; success matches reply ids against it.
     */
    private int publishCode;
    /**
     * Report reasons from the last list reply, handed to each report dialog.
     */
    private List<CommentReportEntity> reportEntities;
    /**
     * Images picked for the comment; the box shows their count.
     */
    private ArrayList<String> images = new ArrayList<>();

    public CommentView(Activity activity) {
        this.activity = activity;
        httpRequest = new HttpRequest(activity);
    }

    public void setCommentAdapter(NewsCommentAdapter adapter) {
        commentAdapter = adapter;
        // A tap on a comment opens the report dialog for that comment with this view as its
        // listener, so picking reply there comes back through commentPublish below.
        adapter.setListener(new CommentAdapterListener() {
            @Override
            public void commentPublish(int position, String commentId, String name) {
                CommentReportDialog dialog = new CommentReportDialog(activity, httpRequest, CommentView.this);
                dialog.setData(position, commentId, name);
                dialog.setData(reportEntities);
                dialog.setListener(CommentView.this);
                dialog.show();
            }
        });
    }

    public void setFooterView(ListFooterView footerView) {
        this.footerView = footerView;
        // The footer's retry calls httpData directly and asks again for the same page.
        footerView.setFooterListener(new ListFooterView.ListFooterListener() {
            @Override
            public void footerFail() {
                httpData();
            }
        });
    }

    public void setMyHandler(Handler handler) {
        myHandler = handler;
    }

    /**
     * Puts the comment box into parent, which stays hidden until sendComment.
     */
    public void setCommentChildParentView(LinearLayout parent) {
        childParentView = parent;
        // Inflated with attachToRoot false and then added by hand.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_comment_child, parent, false);
        parent.addView(view);
        etContent = (EditText) view.findViewById(R.id.comment_child_content);
        txImages = (TextView) view.findViewById(R.id.comment_child_images);
        view.findViewById(R.id.comment_child_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        parent.setVisibility(View.GONE);
    }

    public void setInfo(String infoId, String table) {
        this.infoId = infoId;
        this.table = table;
    }

    public void setCallBackListener(HttpCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Loads the next page, unless one is on its way or the last one is shown.
     */
    public void getHttpData() {
        // Once the last page is loaded, for example page 3 of 3, hasMore is false and this does
        // nothing until a publish reloads from page 1.
        if (!isLoading && hasMore) {
            httpData();
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Loads the page set.
     */
    public void httpData() {
        // Sets the flag even when called directly, so getHttpData waits for this reply.
        isLoading = true;
        httpRequest.commentList(HTTP_LIST, infoId, table, page, this);
    }

    /**
     * Opens the comment box: a comment on the item when parentId is empty, else a reply to the
     * comment parentId by name. code is the request code of the publish.
     */
    public void sendComment(String parentId, String name, int code) {
        this.parentId = parentId;
        publishCode = code;
        etContent.setHint(TextUtils.isEmpty(name) ? activity.getString(R.string.comment_hint)
                : activity.getString(R.string.comment_reply_hint, name));
        childParentView.setVisibility(View.VISIBLE);
        etContent.requestFocus();
        // Posting puts off showing the keyboard until the box has become visible and taken focus.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                inputManager().showSoftInput(etContent, 0);
            }
        });
    }

    /**
     * Reply chosen on a comment's menu.
     */
    @Override
    public void commentPublish(int position, String parentId, String name) {
        // Replies chosen from a comment's menu are always published with 1108.
        sendComment(parentId, name, HTTP_PUBLISH);
    }

    /**
     * Keeps the images picked for the comment and shows how many there are.
     */
    public void deallImg(ArrayList<String> list) {
        // A null list resets to no images and clears the count text.
        images = list == null ? new ArrayList<String>() : list;
        txImages.setText(images.isEmpty() ? "" : activity.getString(R.string.comment_images, images.size()));
    }

    private void publish() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(activity.getString(R.string.comment_empty));
            return;
        }
        // Without a stored user id the login page opens instead, and the typed text stays in the
        // box.
        if (TextUtils.isEmpty(SharedPreUtil.getUid(activity))) {
            LoginActivity.startAction(activity, 0);
            return;
        }
        httpRequest.commentPublish(publishCode, infoId, table, parentId, content, this);
    }

    private InputMethodManager inputManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void success(int requestId, String result) {
        if (requestId == HTTP_LIST) {
            isLoading = false;
            try {
                // The list part gives the rows and the report reasons; the page part gives the
                // current page and the page total.
                CommentData data = JSON.parseObject(result, CommentData.class);
                List<CommentEntity> list = data.getList().getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                reportEntities = data.getList().getReport();
                int curpage = data.getPage().getCurpage();
                // Page 1 goes to the adapter through addFirst, and any later page through addMore.
                if (curpage == 1) {
                    commentAdapter.addFirst(list);
                } else {
                    commentAdapter.addMore(list);
                }
                // For example, curpage 2 of pagetotal 3 leaves hasMore true and sets page to 3.
                // Curpage 3 of 3 ends paging, and the footer shows no data only if the adapter
                // holds no rows.
                hasMore = curpage < data.getPage().getPagetotal();
                if (hasMore) {
                    page = curpage + 1;
                    footerView.hasMoreData();
                } else if (commentAdapter.getCount() == 0) {
                    footerView.noData();
                } else {
                    footerView.noMoreData();
                }
            } catch (Exception e) {
                // A parse failure puts the footer in its failed state, whose retry calls httpData.
                footerView.addDataFail();
            }
            // The listener hears of every list reply, whether it parsed or not.
            callBackListener.success(requestId, result);
        } else if (requestId == HTTP_REPORT) {
            ToastUtils.showShortToast(activity.getString(R.string.comment_report_done));
        } else if (requestId == publishCode) {
            // A published comment clears the text and images, hides the box and the keyboard, and
            // reloads the list from page 1.
            etContent.setText("");
            deallImg(null);
            childParentView.setVisibility(View.GONE);
            inputManager().hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            ToastUtils.showShortToast(activity.getString(R.string.comment_publish_done));
            setPage(1);
            httpData();
        }
    }

    @Override
    public void fail(int requestId, String code, String msg) {
        // Only list failures reach the footer and the listener; publish and report failures show a
        // toast.
        if (requestId == HTTP_LIST) {
            isLoading = false;
            footerView.addDataFail();
            callBackListener.fail(requestId, code, msg);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }
}
