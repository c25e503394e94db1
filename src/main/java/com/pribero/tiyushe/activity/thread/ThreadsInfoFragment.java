/*
 * Loads a stringer's profile by id and fills the text fields and a horizontal photo strip.
 * newInterest stores the id in the arguments; initData reads it with the saved city's coordinates
 * and sends one info request with this fragment as callback. success parses the reply, updates the
 * views, keeps the share payload and then forwards the whole entity to the listener, which must be
 * set before the reply arrives to receive it.
 */
package com.pribero.tiyushe.activity.thread;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsPhotosAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.model.threads.ThreadsInfoEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;

/**
 * A stringer's profile tab: address, machine, methods, brands, description and photos from the
 * info reply, which is also handed to the listener (the screen's header) and kept for sharing.
 */
public class ThreadsInfoFragment extends BaseFragment implements HttpCallBackListener {

    /**
     * Lets the host screen receive the parsed info once for each successful reply.
     */
    public interface ThreadsInfoListener {
        void threadInfo(ThreadsInfoEntity data);
    }

    private ThreadsInfoListener infoListener;
    private ShareData shareData;
    private ThreadsPhotosAdapter photosAdapter;
    private TextView tvAddress, tvMachine, tvMethod, tvBrand, tvDesc;

    /**
     * The id goes into the arguments bundle so it survives fragment re-creation; initData reads it
     * back under "id".
     */
    public static ThreadsInfoFragment newInterest(String id) {
        ThreadsInfoFragment fragment = new ThreadsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setInfoListener(ThreadsInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * What sharing the profile sends; null until the info has arrived.
     */
    public ShareData getShareData() {
        return shareData;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_threads_info;
    }

    @Override
    protected void initViews() {
        tvAddress = (TextView) findViewById(R.id.th_info_tx_address);
        tvMachine = (TextView) findViewById(R.id.th_info_tx_machine);
        tvMethod = (TextView) findViewById(R.id.th_info_tx_method);
        tvBrand = (TextView) findViewById(R.id.th_info_tx_brand);
        tvDesc = (TextView) findViewById(R.id.th_info_tx_desc);
        RecyclerView photos = (RecyclerView) findViewById(R.id.th_info_tx_photos);
        // Horizontal and not reversed, so photos scroll sideways in the order they arrive.
        photos.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        photosAdapter = new ThreadsPhotosAdapter(mContext);
        photos.setAdapter(photosAdapter);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // When no city is saved, both coordinates stay empty strings and the request is sent
        // anyway.
        String lat = "", lng = "";
        CityEntity city = SharedPreUtil.getCity(mContext);
        if (city != null) {
            lat = city.getLat();
            lng = city.getLng();
        }
        // Request code 0 is sent, and success does not check it because this fragment issues only
        // this one request.
        new ThreadsHttpRequest(mContext).threadsInfo(0, getArguments().getString("id"), lat, lng, this);
    }

    @Override
    public void success(int requestCode, String response) {
        try {
            // A parse failure, or a null reply reaching the view updates, lands in the catch and
            // shows a toast; fields already set before the throw keep their new text.
            ThreadsInfoEntity data = JSONObject.parseObject(response, ThreadsInfoEntity.class);
            tvAddress.setText(data.getAddress());
            tvMachine.setText(data.getMechine());
            tvMethod.setText(data.getDoway());
            tvBrand.setText(data.getProducts());
            tvDesc.setText(data.getDescription());
            // The photo list is replaced only when AppUtil.isEmpty says the reply has images, so
            // an empty reply leaves earlier photos in place.
            if (!AppUtil.isEmpty(data.getImgs())) {
                photosAdapter.setImgList(data.getImgs());
            }
            // Stored before the listener runs, so a listener that calls getShareData sees this
            // reply's data.
            shareData = data.getShare();
            if (infoListener != null) {
                infoListener.threadInfo(data);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast("解析数据出错");
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        ToastUtils.showShortToast(msg);
    }
}
