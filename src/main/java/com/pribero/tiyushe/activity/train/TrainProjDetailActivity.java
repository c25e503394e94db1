/*
 * Shows the detail page of one training institution. It reads the school id from the launch intent
 * and requests the school index using the saved city's coordinates. The parsed reply fills the
 * header, address, photo, coach, course and comment sections. Adapters and list listeners are set
 * up before that request is sent. success() routes each reply by its request code: 5004 carries
 * the page data and 5006 the full photo set. The telephone and module from the page data are kept
 * in fields for the click handler, and a tapped photo's position is held until the 5006 reply
 * arrives.
 */
package com.pribero.tiyushe.activity.train;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.PicturePlayerActivity;
import com.pribero.tiyushe.adapter.train.TrainCommentAdapter;
import com.pribero.tiyushe.adapter.train.TrainCourseAdapter;
import com.pribero.tiyushe.adapter.train.TrainProjAddressAdapter;
import com.pribero.tiyushe.adapter.train.TrainProjPhotoAdapter;
import com.pribero.tiyushe.adapter.train.TrainProjTeacherAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.train.SchoolIndexData;
import com.pribero.tiyushe.model.train.TrainCourseEntity;
import com.pribero.tiyushe.model.train.TrainSchoolBaseInfo;
import com.pribero.tiyushe.model.train.TrainSchoolCommentData;
import com.pribero.tiyushe.model.train.TrainSchoolCourseData;
import com.pribero.tiyushe.model.train.TrainSchoolImage;
import com.pribero.tiyushe.model.train.TrainSchoolTeacherData;
import com.pribero.tiyushe.model.train.TrainTeacherEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.PeiXunHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.StarHeightUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.MyDecoration;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.widget.NoScrollListView;
import com.pribero.tiyushe.widget.WrapContentHeightRecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Describe: 培训机构详情
 */

public class TrainProjDetailActivity extends BaseActivity implements HttpCallBackListener {

    @BindView(R.id.proj_detail_top)
    RelativeLayout projDetailTop;
    @BindView(R.id.proj_list_address)
    NoScrollListView mListViewAddress;
    @BindView(R.id.proj_list_photo)
    RecyclerView mListViewPhoto;
    @BindView(R.id.proj_list_teacher)
    NoScrollGridView mListViewTeacher;
    @BindView(R.id.proj_list_course)
    NoScrollListView mListViewCourse;
    @BindView(R.id.proj_list_comment)
    NoScrollListView mListViewComment;
    @BindView(R.id.proj_detail_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.proj_detail_title)
    TextView txTitle;
    @BindView(R.id.proj_star)
    RatingBar projStar;
    @BindView(R.id.proj_detail_desc)
    TextView txDesc;
    @BindView(R.id.proj_teacher_count)
    TextView txTeacherCount;
    @BindView(R.id.proj_course_count)
    TextView txCourseCount;
    @BindView(R.id.proj_comment_count)
    TextView txCommentCount;


    /**
     * Each adapter is created once in initData and later filled from the 5004 reply in success();
     * the item click listeners read their entries back through the list views.
     */
    private TrainProjAddressAdapter mAddressAdapter;
    private TrainProjPhotoAdapter mPhotoAdapter;
    private TrainProjTeacherAdapter mTeacherAdapter;
    private TrainCourseAdapter mCourseAdapter;
    private TrainCommentAdapter mCommentAdapter;
    /**
     * lat, lng and tel start as empty strings, so the index request and the dial action receive ""
     * rather than null when no city is saved or the page data has not arrived yet.
     */
    private String schoolId, lat = "", lng = "", tel = "";
    private PeiXunHttpRequest httpRequest;
    /**
     * Empty until the 5004 reply sets it from the base info; passed unchanged to the comment list
     * screen.
     */
    private String module = "";
    /**
     * Position of the photo last tapped. It is read only when the 5006 reply arrives, so a second
     * tap before that reply replaces the first one's position.
     */
    private int index;

    /**
     * Stores the id under the "id" extra, the same key initData reads back into schoolId.
     */
    public static void starAction(Context context, String id) {
        Intent intent = new Intent(context, TrainProjDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        StatusBarUtil.setTranslucentForImageView(this, 1, projDetailTop);
        initRecyclerView();
        // The height is overridden only when StarHeightUtil reports a non-zero value; at zero the
        // RatingBar keeps the height from the layout.
        if(StarHeightUtil.getStarSmallHeight(this) != 0){
            projStar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, StarHeightUtil.getStarSmallHeight(this)));
        }

    }

    private void initRecyclerView() {
        // Lays the photo row out horizontally, so photos scroll sideways in one row; the
        // decoration uses zero dip spacing and white as its color.
        WrapContentHeightRecyclerView gridLayoutManager = new WrapContentHeightRecyclerView(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListViewPhoto.setLayoutManager(gridLayoutManager);
        mListViewPhoto.addItemDecoration(new MyDecoration(0, AppUtil.dip2px(this, 0), getResources().getColor(R.color.white), AppUtil.dip2px(this, 0)));
    }

    @Override
    public void initData() {
        // Adapters must exist before event() runs, because event() calls setSelector on
        // mPhotoAdapter, which would still be null otherwise.
        mListViewAddress.setAdapter(mAddressAdapter = new TrainProjAddressAdapter(this));
        mListViewCourse.setAdapter(mCourseAdapter = new TrainCourseAdapter(this));
        mListViewComment.setAdapter(mCommentAdapter = new TrainCommentAdapter(this));
        mListViewTeacher.setAdapter(mTeacherAdapter = new TrainProjTeacherAdapter(this));
        mListViewPhoto.setAdapter(mPhotoAdapter = new TrainProjPhotoAdapter(this));
        event();
        // Reading the id after event() is fine, since the listeners read schoolId only when a
        // click happens.
        schoolId = getIntent().getStringExtra("id");
        httpRequest = new PeiXunHttpRequest(this);
        // With no saved city, lat and lng stay "" and the request is still sent.
        CityEntity cityEntity= SharedPreUtil.getCity(this);
        if(cityEntity != null){
            lat = cityEntity.getLat();
            lng = cityEntity.getLng();
        }
        // The code 5004 is what success() checks to recognise this reply as the page data.
        httpRequest.schoolIndex(5004,schoolId, lat, lng, this);
    }

    private void event() {
        mListViewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getItemAtPosition returns the adapter's entry for that row; any exception,
                    // for example from the cast, is caught and the tap does nothing.
                    TrainCourseEntity item = (TrainCourseEntity) parent.getItemAtPosition(position);
                    TrainCourseDetailActivity.startAction(baseActivity,item.getId());
                }catch (Exception e){

                }
            }
        });
        mListViewTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TrainTeacherEntity item = (TrainTeacherEntity) parent.getItemAtPosition(position);
                    TrainTeacherDetailActivity.startAction(baseActivity,item.getId());
                }catch (Exception e){

                }
            }
        });
        mPhotoAdapter.setSelector(new TrainProjPhotoAdapter.TrainPhotoSelector() {
            @Override
            public void photoOnclick(int position) {
                // The position is stored before the request because the reply comes back later
                // through success(), which reads index then.
                index = position;
                httpRequest.imageMore(5006, schoolId, "", TrainProjDetailActivity.this);
            }
        });
    }

    @Override
    @OnClick({R.id.proj_detail_back, R.id.proj_detail_ablout,R.id.proj_detail_call,
            R.id.proj_teacher_item, R.id.proj_course_item, R.id.proj_comment_item,
            R.id.proj_detail_order, R.id.proj_detail_apply})
    public void onClick(View view) {
        // The order button, the apply button and the course header all open the same course list
        // for this school.
        switch (view.getId()) {
            case R.id.proj_detail_order:
            case R.id.proj_detail_apply:
            case R.id.proj_course_item:
                TrainCourseListActivity.startAction(baseActivity,0,schoolId);
                break;
            case R.id.proj_teacher_item:
                TrainTeacherListActivity.startAction(baseActivity,schoolId);
                break;
            case R.id.proj_comment_item:
                TrainCommentListActivity.startAction(baseActivity,schoolId,module);
                break;
            case R.id.proj_detail_back:
                finish();
                break;
            case R.id.proj_detail_ablout:
                TrainDescActivity.starAction(baseActivity,schoolId);
                break;
            // tel holds "" until the 5004 reply sets it, so a tap before the data loads dials with
            // an empty number.
            case R.id.proj_detail_call:
                AppUtil.tel(baseActivity,tel);
                break;
        }
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            // The dialog is dismissed first, so it closes even when parsing below throws.
            dismissLoadingDialog();
            if (requestCode == 5004) {
                // Any exception while parsing or filling views, including a null indexData, lands
                // in the catch below and shows the "解析数据出错" toast.
                SchoolIndexData indexData = JSONObject.parseObject(response, SchoolIndexData.class);
                TrainSchoolBaseInfo baseInfo = indexData.getBaseInfo();
                if(baseInfo != null){
                    txTitle.setText("" + baseInfo.getSchoolName());
                    txDesc.setText("" + baseInfo.getSynopsis());
                    // The description view is only ever made visible here, and only when the
                    // synopsis is non-empty; this code never hides it.
                    if (!AppUtil.isEmpty(baseInfo.getSynopsis())) {
                        txDesc.setVisibility(View.VISIBLE);
                    }
                    AppUtil.setRatingBar(projStar, baseInfo.getScore());
                    tel = baseInfo.getTelephone();
                    module = baseInfo.getModule();
                    FrescoImgUtil.loadImage(baseInfo.getIndexImage(), ivIcon);
                }
                // Unlike the sections below, the address list is filled without a null check on
                // its part of the reply.
                mAddressAdapter.addFirst(indexData.getArenas());

                TrainSchoolImage schoolImage = indexData.getImgs();
                // The photo row is shown only when the image list is non-empty; the adapter
                // receives both the list and the reported total count.
                if(schoolImage !=null && !AppUtil.isEmpty(schoolImage.getData())){
                    mListViewPhoto.setVisibility(View.VISIBLE);
                    mPhotoAdapter.setImgList(schoolImage.getData(),schoolImage.getCount());
                }
                TrainSchoolTeacherData teacherData = indexData.getCoach();
                if(teacherData != null){
                    mTeacherAdapter.addFirst(teacherData.getData());
                    // For a count of 12 the label reads "全部12位教练". The label is set even when the
                    // list is empty, while the grid is shown only when it has entries.
                    txTeacherCount.setText("全部"+teacherData.getCount()+"位教练");
                    if(!AppUtil.isEmpty(teacherData.getData())){
                        mListViewTeacher.setVisibility(View.VISIBLE);
                    }
                }
                TrainSchoolCourseData courseData = indexData.getCourse();
                if(courseData != null){
                    mCourseAdapter.addFirst(courseData.getData());
                    txCourseCount.setText("全部"+courseData.getCount()+"个课程");
                    if(!AppUtil.isEmpty(courseData.getData())){
                        mListViewCourse.setVisibility(View.VISIBLE);
                    }
                }
                TrainSchoolCommentData commentData = indexData.getComment();
                if(commentData != null){
                    mCommentAdapter.addFirst(commentData.getData());
                    if(!AppUtil.isEmpty(commentData.getData())){
                        mListViewComment.setVisibility(View.VISIBLE);
                    }
                    // The comment total is set whenever comment data exists, independent of
                    // whether the list has entries.
                    txCommentCount.setText("全部"+commentData.getCount()+"条");
                }

            }else if(requestCode == 5006){
                // For 5006 the raw response string goes straight to the picture player, with the
                // stored position converted to text, for example position 2 becomes "2".
                if(!AppUtil.isEmpty(response)) {
                    PicturePlayerActivity.startAction(baseActivity, "",  index + "", response);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int requestCode, String response, String msg) {
        // Both request codes end here on failure: the dialog closes and the message from the
        // request is shown as a toast.
        dismissLoadingDialog();
        showShortToast(msg);
    }


    /**
     * The layout whose view ids the bindings for this activity look up.
     */
    @Override
    public int bindLayoutResID() {
        return R.layout.train_activity_proj_detail;
    }
}
