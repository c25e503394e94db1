/*
 * Shows one coach's profile. startAction passes the coach id as the "id" extra, initData reads it
 * back and sends a single teacherDetail request, and success parses the JSON reply into
 * TrainTeacherData to fill the header, rating, text sections, course list and comment list.
 * success also stores the comment id and module that the "all comments" link passes on, so that
 * link only carries real values after a reply has been parsed. Course rows open the course detail
 * screen, and the order and apply buttons open the course list for this coach.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.TrainCommentAdapter;
import com.pribero.tiyushe.adapter.train.TrainCourseAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.train.TrainCourseEntity;
import com.pribero.tiyushe.model.train.TrainTeacherData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.StarHeightUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.NoScrollListView;

import java.util.List;

/**
 * 教练
 *
 */

public class TrainTeacherDetailActivity extends BaseActivity implements HttpCallBackListener {

    NoScrollListView mListViewCourse;//课程列表

    NoScrollListView mListViewComment;//评论列表

    SimpleDraweeView teacherIcon;//头像

    TextView txName;//姓名

    TextView txRank;//职称

    TextView txYear;//教龄

    RatingBar teacherStar;//评星

    TextView txlCourse;//所有课程

    TextView txStyle;//教学风格

    TextView txfile;//简历

    TextView txlGraduateSchool;//毕业信息

    TextView txAboutExpire;//关于有效期信息

    TextView txCommentMore;//更多评论

    TextView txSex;//性别

    TextView txAgeTx;//教龄文字

    private TitleBarView titleBarView;


    private TrainCommentAdapter mCommentAdapter;
    private TrainCourseAdapter mCourseAdapter;
    private PeiXunHttpRequest httpRequest;
    private String staffId;
    /**
     * Both come from the last parsed reply and stay null until success has run; onClick() passes
     * them on as they are.
     */
    private String commentModule;
    private String commentId;

    /**
     * The id is stored under the key "id", which initData reads back as staffId, so the two keys
     * must match.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, TrainTeacherDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("教练介绍");
        titleBarView.setTitleBg(R.color.green_zyl);
        isSetStatusBar = false;

        // The rating bar's height is overridden only when the helper gives a non-zero value;
        // otherwise the layout's own height stays.
        if (StarHeightUtil.getStarSmallHeight(this) != 0) {
            teacherStar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StarHeightUtil.getStarSmallHeight(TrainTeacherDetailActivity.this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstStart makes the status bar colour be set on the first resume only, and later
        // resumes skip it.
        if (isFirstStart) {
            StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.green_zyl));
            isFirstStart = false;
        }
    }

    @Override
    public void initData() {
        mCommentAdapter = new TrainCommentAdapter(this);
        mListViewComment.setAdapter(mCommentAdapter);
        mCourseAdapter = new TrainCourseAdapter(this);
        mListViewCourse.setAdapter(mCourseAdapter);
        httpRequest = new PeiXunHttpRequest(this);
        staffId = getIntent().getStringExtra("id");
        // One request is sent per screen start. The reply arrives in success or fail, and nothing
        // here retries it.
        httpRequest.teacherDetail(0, staffId, this);
        event();
    }

    private void event() {
        mListViewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row that is not a TrainCourseEntity, or a failed start, lands in the empty
                // catch, so the tap does nothing.
                try {
                    Object obj = adapterView.getItemAtPosition(i);
                    TrainCourseEntity entity = (TrainCourseEntity) obj;
                    TrainCourseDetailActivity.startAction(baseActivity, entity.getId());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * TrainTeacherDetailActivity_ViewBinding binds this to the "all comments" text. It hands on
     * whatever commentId and commentModule the last reply set.
     */
    public void onClick() {
    //全部评论
        TrainCommentListActivity.startAction(baseActivity,commentId,commentModule);
    }

    @Override
    public void success(int url, String s) {
        try {
            // Any exception from parsing or from filling views jumps to the toast below, and the
            // views not yet reached keep their previous content.
            TrainTeacherData obj = JSONObject.parseObject(s, TrainTeacherData.class);//对象

            commentId = obj.getCommentId();//评论id
            commentModule = obj.getCommentModule();//评论moudle

            //姓名
            txName.setText(obj.getStaffName() + "");

            //评星
            AppUtil.setRatingBar(teacherStar, obj.getAvgLevel());

            //教龄
            if (!AppUtil.isEmpty(obj.getTeachAge())) {
                // When a teaching age is present, the position gets a " | " separator and the age
                // label is shown: position "A" and age "5" display as "A | " and "5". Without an
                // age, the label is hidden and the year is cleared.
                txRank.setText(obj.getPosition() + " | ");
                txAgeTx.setVisibility(View.VISIBLE);
                txYear.setText(obj.getTeachAge() + "");
            } else {
                txAgeTx.setVisibility(View.GONE);
                // Concatenating with "" shows a null field as the text "null" rather than failing.
                txRank.setText(obj.getPosition() + "");
                txYear.setText("");
            }

            //xx课程
            txlCourse.setText(obj.getAllCourse() + "");

            //头像
            FrescoImgUtil.loadImage(obj.getStaffImage(),teacherIcon);

            //教学风格
            txStyle.setText(obj.getTeachStyle() + "");

            //简历
            txfile.setText(obj.getProfile() + "");

            //毕业信息
            txlGraduateSchool.setText(obj.getGraduateSchool() + "");

            //全部x条评论
            txCommentMore.setText("全部" + obj.getCommentCount() + "条");

            //关于有效期信息
            List<String> aboutExpire = obj.getAboutExpire();
            // The notes are joined with a newline between them but not after the last, so
            // ["a","b"] becomes "a\nb". When AppUtil.isEmpty reports the list empty, the text view
            // keeps its previous text.
            StringBuffer sb = new StringBuffer();
            if (!AppUtil.isEmpty(aboutExpire)) {
                for (int i = 0; i < aboutExpire.size(); i++) {
                    sb.append(aboutExpire.get(i));
                    if (i < aboutExpire.size() - 1)
                        sb.append("\n");
                }
                txAboutExpire.setText(sb.toString());
            }
            // The lists reach their adapters only after every text field is set, so an exception
            // earlier leaves both lists as they were.
            mCourseAdapter.addFirst(obj.getCourseList());
            mCommentAdapter.addFirst(obj.getCommentList());

            // Gender code 1 shows 男, 2 shows 女, and any other value blanks the field.
            if (obj.getGender() == 1) {
                txSex.setText("男");
            } else if (obj.getGender() == 2) {
                txSex.setText("女");
            } else {
                txSex.setText("");
            }
        } catch (Exception st) {
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int url, String code, String msg) {
        // Only the server message is shown. The views keep their layout defaults and no retry is
        // made.
        showShortToast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons open the same course list for this coach's staffId, with the fixed
            // first argument 1.
            case R.id.proj_detail_order:
            case R.id.proj_detail_apply:
                TrainCourseListActivity.startAction(baseActivity, 1, staffId);
                break;

        }
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_teahcer_detail;
    }


}
