package com.pribero.tiyushe.net;

import android.content.Context;

public class PeiXunHttpRequest extends HttpRequest {

    public PeiXunHttpRequest(Context context) {
        super(context);
    }

    // train requests

    /**
     * One page of training schools near lng/lat; params is the filter bar's selection as query
     * text ("&key=value..."), sent on the URL. Reply: TrainProjData.
     */
    public void screenProj(int id, int page, String lng, String lat, String params, String cityCode,
                           HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.SCREEN_PROJ) + params, params("page", "" + page,
                "lng", lng, "lat", lat, "cityCode", cityCode), listener);
    }

    /**
     * Home page of a school (SchoolIndexData).
     */
    public void schoolIndex(int id, String schoolId, String lat, String lng, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_SCHOOL_INDEX, params("schoolId", schoolId, "lat", lat, "lng", lng), listener);
    }

    /**
     * All photos of a school: a list of image addresses.
     */
    public void imageMore(int id, String schoolId, String type, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_IMAGE_MORE, params("schoolId", schoolId, "type", type), listener);
    }

    /**
     * One page of a school's coaches (TrainTeacherListData).
     */
    public void teacherList(int id, int page, String schoolId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_TEACHRE_LIST, params("page", "" + page, "schoolId", schoolId), listener);
    }

    /**
     * A coach (TrainTeacherData).
     */
    public void teacherDetail(int id, String staffId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_DETAIL_TEACHER, params("staffId", staffId), listener);
    }

    /**
     * One page of the comments on infoId in module; type is all, image, good or negative
     * (TrainCommentData).
     */
    public void commentList(int id, int page, String infoId, String module, String type,
                            HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_COMMENT_LIST, params("page", "" + page, "infoId", infoId, "module", module,
                "type", type), listener);
    }

    /**
     * What an order's rating is about: course, school and coach (TrainCommentDetailEntity).
     */
    public void commentInfo(int id, String orderId, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_COMMENT_INFO), params("orderId", orderId), listener);
    }

    /**
     * Rates an order: the course's stars, the school's and the coach's three stars ("a/b/c"), their
     * texts and images ("url|url"), anonymous 1 or 0.
     */
    public void commentPublish(int id, String orderId, String courseStar, String schoolStars, String staffStars,
                               String schoolMessage, String staffMessage, String schoolImages,
                               String staffImages, int anonymous, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_COMMENT_PUBLISH), params("orderId", orderId,
                "courseLevel", courseStar, "schoolLevel", schoolStars, "staffLevel", staffStars,
                "schoolMessage", schoolMessage, "staffMessage", staffMessage, "schoolImage", schoolImages,
                "staffImage", staffImages, "anonymous", "" + anonymous), listener);
    }

    /**
     * The rating given to an order (TrainCommentDeTailData).
     */
    public void commentDetail(int id, String orderId, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_COMMENT_DETAIL), params("orderId", orderId), listener);
    }

    /**
     * Sign-up page data of a course (TrainSubscribeEntity).
     */
    public void applyData(int id, String courseId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_APPLY_DATA, params("courseId", courseId), listener);
    }

    /**
     * Trial booking page data of a course (TrainSubscribeEntity).
     */
    public void subscribeData(int id, String courseId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_SUBSCRIBE_DATA, params("courseId", courseId), listener);
    }

    /**
     * Places a sign-up order; the reply holds the payment page (TrainApplyData).
     */
    public void applySubmit(int id, String courseId, String phone, String remark, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_APPLY_SUBMIT), params("courseId", courseId,
                "phone", phone, "remark", remark), listener);
    }

    /**
     * Books a trial lesson.
     */
    public void subscribeSubmit(int id, String courseId, String phone, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_SUBSCRIBE_SUBMIT), params("courseId", courseId,
                "phone", phone), listener);
    }

    /**
     * Asks for a refund of price on an order; the reply is a message.
     */
    public void orderRefund(int id, String orderId, String price, String remark, String reason,
                            HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_REFUND), params("orderId", orderId, "price", price,
                "remark", remark, "reason", reason), listener);
    }

    /**
     * One page of the user's training orders of a type (TrainOrderEntity rows and page).
     */
    public void orderList(int id, int type, int page, HttpCallBackListener listener) {
        post(id, ApiUrl.getPeiXunUrl(context, ApiUrl.TRAIN_ORDER_LIST), params("type", "" + type, "page", "" + page),
                listener);
    }

    /**
     * One page of a school's courses (TrainCourseEntity rows and page).
     */
    public void courseList(int id, int page, String schoolId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_COURSE_LIST, params("page", "" + page, "schoolId", schoolId), listener);
    }

    /**
     * One page of a coach's courses (TrainCourseEntity rows and page).
     */
    public void teacherCourseList(int id, int page, String staffId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_COURSE_LIST_TEACHER, params("page", "" + page, "staffId", staffId), listener);
    }

    /**
     * A course (TrainCourseEntity).
     */
    public void courseDetail(int id, String courseId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_DETAIL_COURSE, params("courseId", courseId), listener);
    }

    /**
     * A school's name and description (TrainSchoolBaseInfo).
     */
    public void schoolDetail(int id, String schoolId, HttpCallBackListener listener) {
        post(id, ApiUrl.TRAIN_SCHOOL_DETAIL, params("schoolId", schoolId), listener);
    }
}
