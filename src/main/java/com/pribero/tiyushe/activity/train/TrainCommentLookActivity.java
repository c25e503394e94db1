/*
 * Shows a read-only view of the review already left for an order: the course, the organization and
 * the teacher. The order id arrives in the launching Intent, initData sends one commentDetail
 * request, and success binds each of the three parts of the parsed response to its own block of
 * views. A part that is null in the response has its whole block hidden. The two image grids get
 * empty adapters in initView, and success fills them later, after the request answers.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainCommentImageAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.train.TrainCommentDeTailData;
import com.pribero.tiyushe.model.train.TrainCommentDetailEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.StarHeightUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.view.TitleBarView;

import butterknife.BindView;

public class TrainCommentLookActivity extends BaseActivity implements HttpCallBackListener {

    private TitleBarView titleBarView;
    @BindView(R.id.txCourseTitle)
    TextView txCourseTitle;
    @BindView(R.id.starCourse)
    RatingBar starCourse;
    @BindView(R.id.txCourseTx)
    TextView txCourseTx;
    @BindView(R.id.txOrganizationTitle)
    TextView txOrganizationTitle;
    @BindView(R.id.starOrganizationStar1)
    RatingBar starOrganizationStar1;
    @BindView(R.id.starOrganizationStar2)
    RatingBar starOrganizationStar2;
    @BindView(R.id.starOrganizationStar3)
    RatingBar starOrganizationStar3;
    @BindView(R.id.mListViewOrganizationImages)
    NoScrollGridView mListViewOrganizationImages;
    @BindView(R.id.txOrganizationContent)
    TextView txOrganizationContent;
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
    @BindView(R.id.txTeacherContent)
    TextView txTeacherContent;
    @BindView(R.id.item_course)
    LinearLayout itemCourse;
    @BindView(R.id.iconOrganization)
    SimpleDraweeView iconOrganization;
    @BindView(R.id.iconTeacher)
    SimpleDraweeView iconTeacher;
    @BindView(R.id.item_organization)
    LinearLayout itemOrganization;
    @BindView(R.id.item_teacher)
    LinearLayout itemTeacher;
    @BindView(R.id.txOrganizationTx)
    TextView txOrganizationTx;
    @BindView(R.id.txTeacherTx)
    TextView txTeacherTx;

    private String orderId;
    private PeiXunHttpRequest peiXunHttpRequest;

    /**
     * The extra key "orderId" must match the key that initData reads, or the request is sent with
     * a null id.
     */
    public static void startAction(Context context, String orderId) {
        Intent intent = new Intent(context, TrainCommentLookActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_comment_look;
    }

    private TrainCommentImageAdapter mOrganizationAdapter;
    private TrainCommentImageAdapter mTeacherAdapter;

    @Override
    public void initView() {

        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("查看评价");
        titleBarView.setTitleBg(R.color.green_zyl);
        // The status bar is not colored here; onResume applies the green color once, guarded by
        // isFirstStart.
        isSetStatusBar = false;


        // One LayoutParams object is shared by all seven rating bars, so they all get the same
        // star height from StarHeightUtil and a wrap-content width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StarHeightUtil.getStarLargeHeight(this));
        starCourse.setLayoutParams(params);
        starOrganizationStar1.setLayoutParams(params);
        starOrganizationStar2.setLayoutParams(params);
        starOrganizationStar3.setLayoutParams(params);
        starTeacherStar1.setLayoutParams(params);
        starTeacherStar2.setLayoutParams(params);
        starTeacherStar3.setLayoutParams(params);

        // Both adapters start empty. success fills them with the review's image lists once the
        // response arrives.
        mOrganizationAdapter = new TrainCommentImageAdapter(this);
        mTeacherAdapter = new TrainCommentImageAdapter(this);
        mListViewOrganizationImages.setAdapter(mOrganizationAdapter);
        mListViewTeacherImages.setAdapter(mTeacherAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstStart is cleared after the first resume, so the color is set only once and not
        // again on each return to this screen.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        peiXunHttpRequest = new PeiXunHttpRequest(this);
        showLoadingDialog();
        // Request code 0 is passed, but success and fail never check the code, because this screen
        // sends only this one request.
        peiXunHttpRequest.commentDetail(0, orderId, this);
    }

    @Override
    public void success(int requestCode, String response) {
        dismissLoadingDialog();
        // Any exception while parsing or binding, such as a null parse result, ends in one toast.
        // Views already bound before the exception keep their values.
        try {
            TrainCommentDeTailData data = JSONObject.parseObject(response, TrainCommentDeTailData.class);
            TrainCommentDetailEntity course = data.getCoursePlan();
            TrainCommentDetailEntity organization = data.getSchool();
            TrainCommentDetailEntity teacher = data.getStaff();
            if (course != null) {
                // The string concatenation turns any value into text; a null course name shows as
                // the text "null".
                txCourseTitle.setText("" + course.getCourseName());
                AppUtil.setRatingBar(starCourse, course.getAvgLevel());
            } else {
                // With no course part, both the course item and its heading are hidden so no empty
                // block remains.
                itemCourse.setVisibility(View.GONE);
                txCourseTx.setVisibility(View.GONE);
            }

            if (organization != null) {
                txOrganizationTitle.setText("" + organization.getSchoolName());
                AppUtil.setRatingBar(starOrganizationStar1, organization.getLevelOne());
                AppUtil.setRatingBar(starOrganizationStar2, organization.getLevelTwo());
                AppUtil.setRatingBar(starOrganizationStar3, organization.getLevelThree());
                // The comment text view is shown only when there is a message; otherwise it is set
                // to GONE so it takes no space.
                if (!AppUtil.isEmpty(organization.getMessage())) {
                    txOrganizationContent.setVisibility(View.VISIBLE);
                    txOrganizationContent.setText("" + organization.getMessage());
                } else {
                    txOrganizationContent.setVisibility(View.GONE);
                }
                // The organization's image list is handed to its grid adapter, and the logo loads
                // through Fresco.
                mOrganizationAdapter.addFirst(organization.getImage());
                FrescoImgUtil.loadImage(organization.getSchoolImage(), iconOrganization);
            } else {
                // With no organization part, the heading, the item, the image grid and the text
                // are all hidden together.
                itemOrganization.setVisibility(View.GONE);
                txOrganizationTx.setVisibility(View.GONE);
                mListViewOrganizationImages.setVisibility(View.GONE);
                txOrganizationContent.setVisibility(View.GONE);
            }

            // The teacher part follows the same steps as the organization part, using the staff
            // name and staff image instead.
            if (teacher != null) {
                txTeacherTitle.setText("" + teacher.getStaffName());
                AppUtil.setRatingBar(starTeacherStar1, teacher.getLevelOne());
                AppUtil.setRatingBar(starTeacherStar2, teacher.getLevelTwo());
                AppUtil.setRatingBar(starTeacherStar3, teacher.getLevelThree());
                if (!AppUtil.isEmpty(teacher.getMessage())) {
                    txTeacherContent.setVisibility(View.VISIBLE);
                    txTeacherContent.setText("" + teacher.getMessage());
                } else {
                    txTeacherContent.setVisibility(View.GONE);
                }
                mTeacherAdapter.addFirst(teacher.getImage());
                FrescoImgUtil.loadImage(teacher.getStaffImage(), iconTeacher);
            } else {
                // With no teacher part, the teacher's heading, item, grid and text are all hidden.
                itemTeacher.setVisibility(View.GONE);
                txTeacherTx.setVisibility(View.GONE);
                mListViewTeacherImages.setVisibility(View.GONE);
                txTeacherContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            showShortToast("解析数据出错");
        }

    }

    @Override
    public void fail(int requestCode, String response, String error) {
        // On failure the loading dialog is closed and the error is shown. The views keep their
        // layout defaults.
        dismissLoadingDialog();
        showShortToast(error);
    }

}
