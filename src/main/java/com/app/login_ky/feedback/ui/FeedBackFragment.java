/*
 * Shows one feedback ticket and its replies, and lets the user post a follow-up with up to six
 * pictures. newInstance puts the ticket bean in the fragment's arguments. fillViewHolder inflates
 * the layout, stores the host activity in static fields, resets the static picture lists and calls
 * initView. initView fills the header, sets visibility from the ticket status, wires the six
 * picture slots and asks FeedBackPresenter for the replies. Picking a picture goes through
 * openImagePicker to the activity result. The host must pass that result, and any permission
 * result, to the static handlers, which update the shared lists and slot views. Submitting
 * converts the picked URIs to files, uploads them, and then sends the reply text through
 * onPicUploaded.
 */
package com.app.login_ky.feedback.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.feedback.ui.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.ui.view.FeedBackDetailView;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;
import com.app.login_ky.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackDetailView {
    View rootView;
    /**
     * These views are static so that the static handleActivityResult can reach them. They always
     * point at the views of the most recently filled instance.
     */
    public static ImageView uploadPicView0, uploadPicView1, uploadPicView2, uploadPicView3, uploadPicView4, uploadPicView5;
    public static Button cancelPicButton;
    EditText questionInput;

    private RecyclerView detailRecyclerView;
    private FindBackDetailListAdapter detailAdapter;
    /**
     * Never assigned in this class, so the adapter is created from null and gets its data later
     * through showReplyList.
     */
    private FindbackBean findBackBean;
    private static Context context;
    private static Activity activity;
    private FeedBackPresenter presenter;
    CheckFeedBackBean.ItemsBean item;
    /**
     * selectedUris and selectedFiles are parallel lists: index i in each describes the same pick.
     * Both are recreated in fillViewHolder and cleared together by the cancel button.
     */
    static List<Uri> selectedUris;
    static List<File> selectedFiles;

    /**
     * Must equal the request code that handlePermissionResult checks, so the permission answer is
     * recognised.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 956;

    public FeedBackFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }


    /**
     * Opens the picker at once if read access is already granted. Otherwise it asks for the
     * permission, and the picker opens later from handlePermissionResult.
     */
    private void requestReadStoragePermission() {
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        } else {
            FeedBackFragment.openImagePicker(mContext);
        }
    }

    private void initView() {
        TextView tv_app_name = rootView.findViewById(ResourceUtils.getViewId("ky_text_app_name"));
        TextView tv_server_name = rootView.findViewById(ResourceUtils.getViewId("ky_text_server_name"));
        TextView tv_role_name = rootView.findViewById(ResourceUtils.getViewId("ky_text_role_name"));

        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_faq")).setOnClickListener(this);

        // The ticket is read from the "bean" argument written by newInstance. The code below reads
        // item without a null check, so arguments are expected to be set.
        if (getArguments() != null) {
            item = (CheckFeedBackBean.ItemsBean) getArguments().getSerializable("bean");
            tv_app_name.setText(item.getApp_name());
            tv_server_name.setText(item.getServer());
            tv_role_name.setText(item.getRole_name());
        }

        LinearLayout ky_layout_as = rootView.findViewById(ResourceUtils.getViewId("ky_layout_as"));
        LinearLayout ky_layout_btn = rootView.findViewById(ResourceUtils.getViewId("ky_layout_btn"));

        // Status "1" shows both the reply area and the button row, "0" hides the reply area but
        // keeps the buttons, and "2" hides both. Any other value leaves the layout's own
        // visibility unchanged.
        switch (item.getStatus()) {
            case "1":
                ky_layout_as.setVisibility(View.VISIBLE);
                ky_layout_btn.setVisibility(View.VISIBLE);
                break;
            case "0":
                ky_layout_as.setVisibility(View.GONE);
                ky_layout_btn.setVisibility(View.VISIBLE);
                break;
            case "2":
                ky_layout_as.setVisibility(View.GONE);
                ky_layout_btn.setVisibility(View.GONE);
                break;
        }

        TextView tv_title = rootView.findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView tv_time = rootView.findViewById(ResourceUtils.getViewId("ky_text_time"));
        TextView tv_content = rootView.findViewById(ResourceUtils.getViewId("ky_text_content"));
        // Type "1" selects one title string, and every other type value selects the second.
        if (item.getType().equals("1")) {
            tv_title.setText(ResourceUtils.getStringId("ky_float_my_q_a"));
        } else {
            tv_title.setText(ResourceUtils.getStringId("ky_float_my_q_d"));
        }
        tv_time.setText(item.getCreated_at());
        tv_content.setText(item.getContent());

        questionInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));

        questionInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the input box can scroll in either direction, the parent is told not to
                // take the touch, so dragging scrolls the text. On ACTION_UP the parent gets touch
                // handling back.
                if (questionInput.canScrollVertically(1)
                        || questionInput.canScrollVertically(-1)) {// 使EditText可以滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {// 让父视图获取触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the event itself, so typing and
                // cursor placement keep working.
                return false;
            }
        });

        // Slot 0 is always shown. Slots 1 to 5 are revealed one at a time by handleActivityResult
        // as pictures are added.
        uploadPicView0 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadPicView0.setOnClickListener(this);
        uploadPicView1 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic1"));
        uploadPicView2 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic2"));
        uploadPicView3 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic3"));
        uploadPicView4 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic4"));
        uploadPicView5 = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic5"));
        uploadPicView1.setOnClickListener(this);
        uploadPicView2.setOnClickListener(this);
        uploadPicView3.setOnClickListener(this);
        uploadPicView4.setOnClickListener(this);
        uploadPicView5.setOnClickListener(this);
        cancelPicButton = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic_cancel"));
        cancelPicButton.setOnClickListener(this);

        detailRecyclerView = rootView.findViewById(ResourceUtils.getViewId("find_back_detail_recycleview"));
        // 设置RecyclerView的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManager); // 垂直方向的线性布局
        detailAdapter = new FindBackDetailListAdapter(findBackBean);
        detailRecyclerView.setAdapter(detailAdapter);

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);

        // The presenter is created last, after every view it may call back into is ready.
        // loadReplyList answers through showReplyList.
        presenter = new FeedBackPresenter(this);
        presenter.loadReplyList(item.getId()); // 加载回复列表
    }

    /**
     * Runs after the close request confirmed in onClick completes. It shows a hint and dismisses
     * the whole support dialog, not just this page.
     */
    @Override
    public void onFeedBackClosed() {
        showToast(ResourceUtils.getStringId("ky_float_btn_close_hint"));
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int width = this.mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = this.mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(this.mContext, ResourceUtils.getLayoutId("ky_float_find_back_detail_fragment"));
        viewHolder.addView(rootView, layoutParams);

        // mContext serves as both Context and Activity. It is kept statically because the static
        // result handlers have no instance to read it from.
        context = mContext;
        activity = mContext;
        // 初始化已选图片列表
        selectedUris = new ArrayList<>();
        selectedFiles = new ArrayList<>();

        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_button_close")) {//关闭
            // Closing the ticket first asks for confirmation. Only onConfirm sends the close
            // request, and onCancel does nothing.
            KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_custom_exit_title")),
                    mContext.getString(ResourceUtils.getStringId("ky_custom_exit_content")), mContext.getString(ResourceUtils.getStringId("ky_confirm")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    presenter.closeFeedBack(item.getId());
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {//返回
            pop();
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_faq")) {//提交
            // Only status "1" allows a reply. Other statuses just show a hint toast.
            if (item.getStatus().equals("1")) {
                try {
                    // The text is trimmed, so input made only of spaces counts as empty and stops
                    // the submit.
                    if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                        showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                        return;
                    }
                    //已选文件转换
                    for (int i = 0; i < selectedUris.size(); i++) {
                        Uri filePath = selectedUris.get(i);
                        File file = selectedFiles.get(i);

                        if (null != filePath && null == file) {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//O-8.0
                                    String[] proj = {MediaStore.Images.Media.DATA};
                                    Cursor actualImageCursor = this.mContext.managedQuery(filePath, proj, null, null, null);
                                    String actualImagePath;
                                    if (actualImageCursor == null) {
                                        actualImagePath = filePath.getPath();
                                    } else {
                                        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        actualImageCursor.moveToFirst();
                                        actualImagePath = actualImageCursor.getString(actual_image_column_index);
                                    }
                                    selectedFiles.set(i, new File(actualImagePath));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    // With pictures, the files are uploaded first. Without any, onPicUploaded is
                    // called directly with an empty PicUpload, so the text reply still goes
                    // through the same submit path.
                    if (selectedUris.size() > 0 && selectedFiles.size() > 0) {
                        presenter.uploadPics(selectedFiles);
                    } else {
                        onPicUploaded(new PicUpload());
                    }
                } catch (Exception e) {
                }
            } else {
                showToast(ResourceUtils.getStringId("ky_float_btn_submit_hint"));
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_upload_pic") || view.getId() == ResourceUtils.getViewId("ky_upload_pic1")
                || view.getId() == ResourceUtils.getViewId("ky_upload_pic2") || view.getId() == ResourceUtils.getViewId("ky_upload_pic3")
                || view.getId() == ResourceUtils.getViewId("ky_upload_pic4") || view.getId() == ResourceUtils.getViewId("ky_upload_pic5")) {
            // Before Android O, read-storage permission is checked first. From O on, the picker
            // opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//O-8.0
                requestReadStoragePermission();
            } else {
                openImagePicker(this.mContext);
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_upload_pic_cancel")) {
            // The cancel button clears both lists and returns every slot to the empty "add" image,
            // enabled. Slots 1 to 5 are hidden again, so the next pick starts at slot 0.
            selectedUris.clear();
            selectedFiles.clear();
            uploadPicView1.setVisibility(View.GONE);
            uploadPicView2.setVisibility(View.GONE);
            uploadPicView3.setVisibility(View.GONE);
            uploadPicView4.setVisibility(View.GONE);
            uploadPicView5.setVisibility(View.GONE);
            cancelPicButton.setVisibility(View.GONE);
            uploadPicView0.setEnabled(true);
            uploadPicView1.setEnabled(true);
            uploadPicView2.setEnabled(true);
            uploadPicView3.setEnabled(true);
            uploadPicView4.setEnabled(true);
            uploadPicView5.setEnabled(true);
            uploadPicView0.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView1.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView2.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView3.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView4.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPicView5.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
        }
    }

    /**
     * The bean must be Serializable to go into the Bundle. initView reads it back under the same
     * "bean" key.
     */
    public static FeedBackFragment newInstance(CheckFeedBackBean.ItemsBean bean, ISupportDialog supportDialog) {
        FeedBackFragment fragment = new FeedBackFragment(supportDialog);
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    private static void openImagePicker(Activity activity) {
        Intent photoIntent = new Intent();

        photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
        photoIntent.setType("image/*");
        photoIntent.setAction(Intent.ACTION_GET_CONTENT);

        // This value must match the 988 that handleActivityResult checks, or picked images are
        // never handled.
        int FETCH_PICTURE = 988;
        activity.startActivityForResult(photoIntent, FETCH_PICTURE);
    }

    /**
     * Meant to be called by the host activity. It uses the static activity and context set in
     * fillViewHolder and looks only at the first grant result. An empty or null result array does
     * nothing.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                int permissionResult = grantResults[0];
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker(activity);
                } else if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShortToast(context, context.getString(ResourceUtils.getStringId("ky_custom_permission_hint")));
                }
            }
        }
    }

    /**
     * The upload id and the trimmed text are sent with the ticket id turned into a string. The
     * presenter's answer arrives at onSubmitDone.
     */
    @Override
    public void onPicUploaded(PicUpload upload) {
        presenter.submitReply(upload.getId(), questionInput.getText().toString().trim(), "" + item.getId());
    }

    /**
     * After a successful reply, a fresh feedback list is pushed on top of this page.
     */
    @Override
    public void onSubmitDone() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        start(new FeedBackListFragment(mSupportDialog));
    }

    /**
     * resultCode is not checked. A result with no data intent throws inside the try block and is
     * swallowed, so the lists stay unchanged. When getData is null, only the first ClipData item
     * is used.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 988) {
            try {
                Uri uri = data.getData();
                if (null == uri && data.getClipData() != null) {
                    uri = data.getClipData().getItemAt(0).getUri();
                }

                // The URI is turned into a local File, which feeds the size check and the upload.
                File file = UploadUtil.uriToFileApiQ(uri, context);

                //校验图片文件大小
                if (null != file && !UploadUtil.getFileSize(file)) {
                    if (null != context) {
                        ToastUtils.showShortToast(context, context.getString(ResourceUtils.getStringId("ky_float_upload_pic_hint")));
                    }
                } else {
                    selectedUris.add(uri);
                    selectedFiles.add(file);

                    // The new list size picks the slot. For example, the second pick makes the
                    // size 2, fills and disables slot 1, and reveals slot 2. The sixth fills slot
                    // 5 and reveals nothing more. Every filled slot is disabled, so once six are
                    // filled no slot can start another pick.
                    switch (selectedFiles.size()) {
                        case 1:
                            uploadPicView0.setEnabled(false);
                            uploadPicView0.setImageURI(uri);
                            uploadPicView1.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            uploadPicView1.setImageURI(uri);
                            uploadPicView1.setEnabled(false);
                            uploadPicView2.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            uploadPicView2.setImageURI(uri);
                            uploadPicView2.setEnabled(false);
                            uploadPicView3.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            uploadPicView3.setImageURI(uri);
                            uploadPicView3.setEnabled(false);
                            uploadPicView4.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            uploadPicView4.setImageURI(uri);
                            uploadPicView4.setEnabled(false);
                            uploadPicView5.setVisibility(View.VISIBLE);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            uploadPicView5.setImageURI(uri);
                            uploadPicView5.setEnabled(false);
                            cancelPicButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null bean or a null reply list keeps what the adapter already shows. Otherwise the adapter
     * gets the whole bean.
     */
    @Override
    public void showReplyList(FindbackBean findBackBean) {
        if (null != findBackBean && null != findBackBean.getReplies()) {
            detailAdapter.updateData(findBackBean);
        }
    }

    /**
     * Required by FeedBackDetailView. This page shows no feedback list, so it does nothing.
     */
    @Override
    public void showFeedBacks(List<CheckFeedBackBean.ItemsBean> items) {
    }
}
