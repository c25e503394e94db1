/*
 * A form for reviewing a training order: one course rating, three organization ratings, three
 * teacher ratings, a text for each of those two, optional photos for each, and an anonymous flag.
 * initData loads the order's header (request 5012). Picked photos are compressed one by one and
 * put in a queue for each section. Each queue uploads a single file at a time (5001 for the
 * organization, 5002 for the teacher), and the returned URLs are collected in lists. Submitting
 * checks the form and sends request 5003; on success it posts an event carrying the list position
 * and closes.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;
import com.pribero.tiyushe.adapter.train.TrainUploadImageAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.Event;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.train.TrainCommentDetailEntity;
import com.pribero.tiyushe.model.train.UploadImageEntity;
import com.pribero.tiyushe.myinterface.OnCompressListener;
import com.pribero.tiyushe.myinterface.TrainUploadImageListener;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.OkhttpUtilRequest;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ImageCompressAsyncTask;
import com.pribero.tiyushe.util.StarHeightUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class TrainCommentPublishActivity extends BaseActivity implements TrainUploadImageListener, HttpCallBackListener {

    private TitleBarView titleBarView;

    private TrainUploadImageAdapter mOrganizationAdapter;
    private TrainUploadImageAdapter mTeacherAdapter;


    @BindView(R.id.txCourseTitle)
    TextView txCourseTitle;
    @BindView(R.id.starCourse)
    RatingBar starCourse;
    @BindView(R.id.txOrganizationTitle)
    TextView txOrganizationTitle;
    @BindView(R.id.iconCourse)
    ImageView iconCourse;
    @BindView(R.id.starOrganizationStar1)
    RatingBar starOrganizationStar1;
    @BindView(R.id.starOrganizationStar2)
    RatingBar starOrganizationStar2;
    @BindView(R.id.starOrganizationStar3)
    RatingBar starOrganizationStar3;
    @BindView(R.id.mListViewOrganizationImages)
    NoScrollGridView mListViewOrganizationImages;
    @BindView(R.id.etOrganizationContent)
    EditText etOrganizationContent;
    @BindView(R.id.txTeacherTitle)
    TextView txTeacherTitle;
    @BindView(R.id.starTeacherStar1)
    RatingBar starTeacherStar1;
    @BindView(R.id.starTeacherStar2)
    RatingBar starTeacherStar2;
    @BindView(R.id.starTeacherStar3)
    RatingBar starTeacherStar3;
    @BindView(R.id.mListViewTeacherImages)
    NoScrollGridView mListViewTeacherImages;
    @BindView(R.id.etTeacherContent)
    EditText etTeacherContent;
    @BindView(R.id.ckAnonymous)
    CheckBox ckAnonymous;

    @BindView(R.id.iconTeacher)
    SimpleDraweeView iconTeacher;
    @BindView(R.id.iconOrganization)
    SimpleDraweeView iconOrganization;
    @BindView(R.id.txOrder)
    TextView txOrder;

    private String orderId = "";
    private PeiXunHttpRequest httpRequest;

    /**
     * The position is sent back in the event after a successful publish; the order id is read back
     * under the key "id".
     */
    public static void startAction(Context context, int position, String orderId) {
        Intent intent = new Intent(context, TrainCommentPublishActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_comment_publish;
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("评价");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StarHeightUtil.getStarLargeHeight(this));
        starCourse.setLayoutParams(params);
        starOrganizationStar1.setLayoutParams(params);
        starOrganizationStar2.setLayoutParams(params);
        starOrganizationStar3.setLayoutParams(params);
        starTeacherStar1.setLayoutParams(params);
        starTeacherStar2.setLayoutParams(params);
        starTeacherStar3.setLayoutParams(params);


        mOrganizationAdapter = new TrainUploadImageAdapter(baseActivity);
        mTeacherAdapter = new TrainUploadImageAdapter(baseActivity);
        mListViewOrganizationImages.setAdapter(mOrganizationAdapter);
        mListViewTeacherImages.setAdapter(mTeacherAdapter);

        // The second argument marks the section: 1 is the organization and 2 is the teacher.
        // addImage and deleteImage receive it to pick the matching lists and request codes.
        mOrganizationAdapter.setListener(this, 1);
        mTeacherAdapter.setListener(this, 2);

    }

    @Override
    public void initData() {
        httpRequest = new PeiXunHttpRequest(this);
        Intent intent = getIntent();
        // The position defaults to 0 if the launcher did not provide one.
        position = intent.getIntExtra("position", 0);
        orderId = intent.getStringExtra("id");
        showLoadingDialog();
        httpRequest.commentInfo(5012, orderId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    /**
     * These values are captured from the views when the submit button is clicked and then passed
     * on to commentPublish.
     */
    private float courseStar, orStar1, orStar2, orStar3, teStar1, teStar2, teStar3;
    private String orStr, teStr;
    private int isAnonymous;

    @OnClick({R.id.btn_ok})
    public void onClick() {
        courseStar = starCourse.getRating();
        orStar1 = starOrganizationStar1.getRating();
        orStar2 = starOrganizationStar2.getRating();
        orStar3 = starOrganizationStar3.getRating();
        orStr = etOrganizationContent.getText().toString().trim();

        teStar1 = starTeacherStar1.getRating();
        teStar2 = starTeacherStar2.getRating();
        teStar3 = starTeacherStar3.getRating();
        teStr = etTeacherContent.getText().toString().trim();

        // The checks run in this order: course, all three organization ratings, all three teacher
        // ratings, the organization text, then the teacher text. Only the first failing check
        // shows its toast, and nothing is sent.
        if (courseStar == 0) {
            showShortToast("请给课程打分");
        } else if (orStar1 == 0 || orStar2 == 0 || orStar3 == 0) {
            showShortToast("请给机构所有科目打分");
        } else if (teStar1 == 0 || teStar2 == 0 || teStar3 == 0) {
            showShortToast("请给教练所有科目打分");
        } else if (AppUtil.isEmpty(orStr)) {
            showShortToast("请输入机构评价内容");
        } else if (AppUtil.isEmpty(teStr)) {
            showShortToast("请输入教练评价内容");
        } else {
            // Ratings are cast to int, so half stars are dropped. For example, 4.5, 3 and 5 become
            // "4/3/5".
            String or = (int) orStar1 + "/" + (int) orStar2 + "/" + (int) orStar3;
            String te = (int) teStar1 + "/" + (int) teStar2 + "/" + (int) teStar3;
            if (ckAnonymous.isChecked()) {
                isAnonymous = 1;
            } else {
                isAnonymous = 0;
            }
            showLoadingDialog();
            // The URL lists are joined by getImage, so a section with no uploaded photos sends an
            // empty string.
            httpRequest.commentPublish(5003, orderId, "" + (int) courseStar, or, te, orStr, teStr, getImage(imageUrls1), getImage(imageUrls2), isAnonymous, this);
        }
    }


    /**
     * Joins the URLs with "|". For example, ["u1","u2"] builds "u1|u2|" and then the last "|" is
     * removed. Because an empty list returns early, at least one "|" is always there to remove.
     */
    private String getImage(List<String> list) {
        if (AppUtil.isEmpty(list)) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + "|");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }


    private static final int REQUEST_IMAGE1 = 2001;
    private static final int REQUEST_IMAGE2 = 2002;

    @Override
    public void addImage(int position) {
        Intent intent = new Intent(baseActivity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        if (position == 1) {
            startActivityForResult(intent, REQUEST_IMAGE1);
        } else {
            startActivityForResult(intent, REQUEST_IMAGE2);
        }
    }

    @Override
    public void deleteImage(int position, int i) {
        if (position == 1) {
            imageFiles1.remove(i);
            imageUrls1.remove(i);
        } else {
            imageFiles2.remove(i);
            imageUrls2.remove(i);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker is ignored. Each chosen path is compressed on its own, and an
        // exception for one path is logged so the rest still go through.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE1) {
                //  返回数组集合
                List<String> selectPath = data.getStringArrayListExtra("select_result");
                for (final String path : selectPath) {
                    try {
                        // The shared type field is set before each compression starts; onSuccess
                        // reads it later to choose the queue.
                        type = 1;
                        deallImg(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_IMAGE2) {
                //  返回数组集合
                List<String> selectPath = data.getStringArrayListExtra("select_result");
                for (final String path : selectPath) {
                    try {
                        type = 2;
                        deallImg(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    private String imagePath1;
    private String imagePath2;
    private List<String> pendingPaths1 = new ArrayList<>();
    private List<String> pendingPaths2 = new ArrayList<>();
    /**
     * Compression reports back here. Each compressed file joins its section's queue, and the
     * upload starts right away only if the queue was empty before it, that is, when the size is
     * now 1. For example, with three picks A, B and C, A uploads at once while B and C wait until
     * uploadNext pulls them.
     */
    OnCompressListener onCompressListener = new OnCompressListener() {
        @Override
        public void onStart() {
            showLoadingDialog("正在上传...", false);
        }

        @Override
        public void onSuccess(File file) {
            if (file != null) {
                if (type == 1) {
                    pendingPaths1.add(file.getAbsolutePath());
                    if (pendingPaths1.size() == 1) {
                        imagePath1 = file.getAbsolutePath();
                        uploadPager(5001, file);
                    }
                } else {
                    pendingPaths2.add(file.getAbsolutePath());
                    if (pendingPaths2.size() == 1) {
                        imagePath2 = file.getAbsolutePath();
                        uploadPager(5002, file);
                    }
                }
            } else {
                // A null file is treated as an image that is too large; nothing is queued for it
                // and the dialog is closed.
                dismissLoadingDialog();
                Toast.makeText(mContext, "您上传的图片太大了", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private int type;

    private void deallImg(String path) {
        ImageCompressAsyncTask.initImageCompressAsyncTask(this).setPathStr(path).setOnCompressListener(onCompressListener).execute();
    }

    private OkhttpUtilRequest okhttpUtilRequest;

    /**
     * The request helper is created once and reports to this activity, so upload results come into
     * success and fail with code 5001 or 5002.
     */
    private void uploadPager(int requestCode, File file) {
        if (okhttpUtilRequest == null) {
            okhttpUtilRequest = new OkhttpUtilRequest(this, this);
        }
        okhttpUtilRequest.uploadImage(requestCode, ApiUrl.TRAIN_UPLOAD_IMAGE, file, false);
    }

    /**
     * Drops the file that just finished from the front of the queue and starts the next one, if
     * any. imagePath1 or imagePath2 is updated first so that success can match the returned URL to
     * its local file.
     */
    private void uploadNext(int section) {
        List<String> pending = section == 1 ? pendingPaths1 : pendingPaths2;
        if (!pending.isEmpty()) pending.remove(0);
        if (pending.isEmpty()) return;
        showLoadingDialog("正在上传...", false);
        if (section == 1) {
            imagePath1 = pending.get(0);
            uploadPager(5001, new File(imagePath1));
        } else {
            imagePath2 = pending.get(0);
            uploadPager(5002, new File(imagePath2));
        }
    }

    List<String> imageFiles1 = new ArrayList<>();
    List<String> imageFiles2 = new ArrayList<>();

    List<String> imageUrls1 = new ArrayList<>();
    List<String> imageUrls2 = new ArrayList<>();

    private int position;

    @Override
    public void success(int requestCode, String response) {
        try {
            // The dialog is closed for every answer; uploadNext opens it again if more files are
            // waiting.
            dismissLoadingDialog();
            switch (requestCode) {
                case 5001:
                    // The finished path is saved before uploadNext, because uploadNext overwrites
                    // imagePath1 with the next file in the queue.
                    String path1 = imagePath1;
                    uploadNext(1);
                    showShortToast("上传成功");
                    UploadImageEntity entity1 = JSONObject.parseObject(response, UploadImageEntity.class);
                    imageUrls1.add(entity1.getFileurl());
                    imageFiles1.add(path1);
                    // The adapter receives the whole list of local files, so the grid shows every
                    // photo uploaded so far.
                    mOrganizationAdapter.addFirst(imageFiles1);
                    break;
                case 5002:
                    // The teacher section mirrors the organization steps, using imagePath2 and the
                    // second lists.
                    String path2 = imagePath2;
                    uploadNext(2);
                    showShortToast("上传成功");
                    UploadImageEntity entity2 = JSONObject.parseObject(response, UploadImageEntity.class);
                    imageUrls2.add(entity2.getFileurl());
                    imageFiles2.add(path2);
                    mTeacherAdapter.addFirst(imageFiles2);
                    break;
                case 5003:
                    showShortToast("发表评论成功");
                    // 评论成功，进入这里
                    EventBusUtil.sendEvent(new Event(2167059, position));
                    finish();
                    break;
                case 5012:
                    // The header request fills the titles, the two icons and the order number
                    // label.
                    TrainCommentDetailEntity entity = JSONObject.parseObject(response, TrainCommentDetailEntity.class);
                    txCourseTitle.setText("" + entity.getCourseName());
                    txOrganizationTitle.setText("" + entity.getSchoolName());
                    txTeacherTitle.setText("" + entity.getStaffName());
                    FrescoImgUtil.loadImage(entity.getSchoolImage(), iconOrganization);
                    FrescoImgUtil.loadImage(entity.getStaffImage(), iconTeacher);
                    txOrder.setText("订单号：" + entity.getAppOrder());

                    break;
            }
        } catch (Exception e) {
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int requestCode, String response, String error) {
        // An upload that fails is dropped from the queue without adding a URL, so the next waiting
        // file still uploads and the two lists stay lined up. A failed publish or header request
        // only shows the error.
        showShortToast(error);
        dismissLoadingDialog();
        if (requestCode == 5001) {
            uploadNext(1);
        } else if (requestCode == 5002) {
            uploadNext(2);
        }
    }

}
