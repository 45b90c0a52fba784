/*
 * Builds a customer-service feedback form inside a support dialog and submits it through
 * FeedBackPresenter. The form collects a problem type, a time, a description, role details,
 * type-specific fields and up to six pictures. fillViewHolder inflates the layout, and initViews
 * binds the views, the type spinner, two date-then-time dialogs and the presenter. The spinner
 * position decides which three rows are shown (showFieldsForType) and which of them are read and
 * required (validateByType). Pictures are picked through the host activity, and the static
 * handlers handlePermissionResult and handleImagePicked take the results back through static
 * views, contexts and the parallel pickedUris/pickedFiles lists. On submit, any pictures are
 * uploaded first and onPicUploaded then calls submitFeedback, which validates again before the
 * presenter sends everything; onSubmitDone opens the feedback list.
 */
package com.app.login_ky.feedback.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.CustomWT;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.utils.UploadUtil;
import com.app.login_ky.feedback.ui.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.ui.view.FeedBackView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements FeedBackView so the presenter can call back with upload and submit results; only
 * onPicUploaded and onSubmitDone act on them, and the other callbacks are empty.
 */
public class GmCustomFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    View dialogView;
    /**
     * Six picture slots, kept in static fields so the static result handlers can update them.
     * uploadPic is always shown, and slot n becomes visible once n pictures are picked. Each
     * initViews call rebinds these fields to the newest view.
     */
    public static ImageView uploadPic, uploadPic1, uploadPic2, uploadPic3, uploadPic4, uploadPic5;
    /**
     * Shown after the first picture is picked; clicking it clears every pick and restores the
     * slots.
     */
    public static Button cancelPicButton;
    EditText questionInput;
    /**
     * Request code for the storage permission prompt; handlePermissionResult ignores any other
     * code.
     */
    private static final int REQUEST_PERMISSION = 955;
    /**
     * Request code for the image chooser; handleImagePicked ignores results with any other code.
     */
    private static final int REQUEST_CHOOSE_IMAGE = 987;
    /**
     * Set from mContext at the end of initViews; the static handlers use it for toasts and for
     * resolving a picked Uri to a File.
     */
    private static Context appContext;
    /**
     * Same object as appContext, typed as Activity so that handlePermissionResult can reopen the
     * chooser from a static context.
     */
    private static Activity hostActivity;
    /**
     * Parallel to pickedFiles: entry i of each list describes the same pick, so both lists must
     * always change together. A File entry may be null when the Uri could not be resolved at pick
     * time.
     */
    static List<Uri> pickedUris;
    static List<File> pickedFiles;
    private FeedBackPresenter presenter;

    /**
     * Both dialogs are built once in initViews, so their pickers start at the date and time when
     * the view was built.
     */
    DatePickerDialog timeDialog;
    DatePickerDialog eventTimeDialog;

    EditText serverInput;
    EditText roleInput;
    EditText roleIdInput;
    EditText input1, input2, input3,eventTimeInput;

    TextView label1, label2, label3;
    TextView starLabel1, starLabel2, starLabel3;
    LinearLayout rowLayout1, rowLayout2, rowLayout3;

    /**
     * Spinner position of the chosen problem type; 0 means nothing is chosen, and validateInput
     * rejects it.
     */
    private int selectedType = 0;
    /**
     * Read once in initServerFields. When it has a role id, role details come from it instead of
     * from the input fields, both for field visibility and in validateInput.
     */
    GameRoleBean gameRole;
    /**
     * Filled by validateInput and then sent by submitFeedback, so these hold current values only
     * right after a validation.
     */
    String serverName = "";
    String roleName = "";
    String roleId = "";
    /**
     * One object reused for every submission; validateByType blanks all its fields before filling
     * those for the current type.
     */
    private CustomWT customWt = new CustomWT();
    /**
     * Copied from timeInput by validateInput; an empty value blocks submission.
     */
    String questionTime = "";

    EditText timeInput;

    public GmCustomFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * Fills the type spinner from the Gm_Codes string array, using the same item layout for the
     * closed view and the drop-down, and wires selection to the row layout and to selectedType.
     */
    private void initSpinner(View dialogView) {
        Spinner spinner = dialogView.findViewById(ResourceUtils.getViewId("spinner"));
        String[] items = mContext.getResources().getStringArray(ResourceUtils.getArray("Gm_Codes"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, ResourceUtils.getLayoutId("spinner_item"), items);
        adapter.setDropDownViewResource(ResourceUtils.getLayoutId("spinner_item"));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The selected view is cast to TextView, so the spinner_item layout must have a
                // TextView as its root.
                TextView textView = (TextView) view;
                textView.setTextAppearance(mContext, ResourceUtils.getStyleId("spinner_style"));
                // Rebuilds the three dynamic rows for the new type, and setRow clears their text,
                // so switching types drops whatever was typed. Android normally reports position 0
                // once after layout, which hides all three rows through the default branch.
                showFieldsForType(pos);
                selectedType = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Copies the type-specific inputs into customWt and reports whether the required ones are
     * present, showing a toast for the first missing field. Types 2, 5 and 6 need all three
     * inputs, matching the "*" that showFieldsForType puts on their rows. Types 1, 3 and 4 accept
     * blanks, and any other index only blanks customWt and returns true.
     */
    private boolean validateByType(int index) {
        // Blanking every field first keeps values from a previously validated type out of this
        // submission; for example, a model entered under type 1 is not sent after switching to
        // type 2.
        customWt.setModel("");
        customWt.setOs("");
        customWt.setNetwork("");
        customWt.setPayType("");
        customWt.setPayAmout("");
        customWt.setPayOrder("");
        customWt.setEventName("");
        customWt.setEventTime("");
        customWt.setReportingRole("");
        customWt.setReportingServer("");
        customWt.setReportingReason("");
        customWt.setPlayerRole("");
        customWt.setPlayerServer("");
        customWt.setUnblockReason("");
        switch (index) {
            case 1:
                customWt.setModel(input1.getText().toString().trim());
                customWt.setOs(input2.getText().toString().trim());
                customWt.setNetwork(input3.getText().toString().trim());
                break;
            case 2:
                // The checks run in row order, so with all three inputs empty only the pay type
                // toast is shown.
                String payType = input1.getText().toString().trim();
                String payAmout = input2.getText().toString().trim();
                String payOrderid = input3.getText().toString().trim();
                if (payType == null || payType.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_type_hint"));
                    return false;
                }
                if (payAmout == null || payAmout.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_amout_hint"));
                    return false;
                }
                if (payOrderid == null || payOrderid.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_pay_order_hint"));
                    return false;
                }
                customWt.setPayType(payType);
                customWt.setPayAmout(payAmout);
                customWt.setPayOrder(payOrderid);
                break;
            case 3:
                // Type 3 takes its time from eventTimeInput, the only type for which
                // showFieldsForType shows that field.
                customWt.setEventName(input1.getText().toString().trim());
                customWt.setEventTime(eventTimeInput.getText().toString().trim());
                break;
            case 4:
                // Type 4 shows only two rows, so input3 is not read.
                customWt.setModel(input1.getText().toString().trim());
                customWt.setOs(input2.getText().toString().trim());
                break;
            case 5:
                String reportingRole = input1.getText().toString().trim();
                String reportingServer = input2.getText().toString().trim();
                String reportingReason = input3.getText().toString().trim();
                if (reportingRole == null || reportingRole.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_role_hint"));
                    return false;
                }
                if (reportingServer == null || reportingServer.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_server_hint"));
                    return false;
                }
                if (reportingReason == null || reportingReason.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_reporting_reason_hint"));
                    return false;
                }
                customWt.setReportingRole(input1.getText().toString().trim());
                customWt.setReportingServer(input2.getText().toString().trim());
                customWt.setReportingReason(input3.getText().toString().trim());
                break;
            case 6:
                String playerRole = input1.getText().toString().trim();
                String playerServer = input2.getText().toString().trim();
                String unblockReason = input3.getText().toString().trim();
                if (playerRole == null || playerRole.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_player_role_hint"));
                    return false;
                }
                if (playerServer == null || playerServer.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_player_server_hint"));
                    return false;
                }
                if (unblockReason == null || unblockReason.isEmpty()) {
                    showToast(ResourceUtils.getStringId("ky_custom_unblock_reason_hint"));
                    return false;
                }
                customWt.setPlayerRole(input1.getText().toString().trim());
                customWt.setPlayerServer(input2.getText().toString().trim());
                customWt.setUnblockReason(input3.getText().toString().trim());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Binds every view and listener after fillViewHolder inflates the layout, then creates the
     * presenter. It must finish before any picture result arrives, because the static handlers
     * depend on the lists and contexts set here.
     */
    public void initViews(View view) {
        // Fresh lists on each build, so picks made in an earlier instance of the form are dropped.
        this.pickedUris = new ArrayList<>();
        this.pickedFiles = new ArrayList<>();
        View buttonBack = view.findViewById(ResourceUtils.getViewId("ky_button_back"));
        buttonBack.setOnClickListener(this);
        View buttonSubmit = view.findViewById(ResourceUtils.getViewId("ky_button_submit"));
        buttonSubmit.setOnClickListener(this);
        uploadPic = view.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadPic1 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic1"));
        uploadPic2 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic2"));
        uploadPic3 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic3"));
        uploadPic4 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic4"));
        uploadPic5 = view.findViewById(ResourceUtils.getViewId("ky_upload_pic5"));
        cancelPicButton = view.findViewById(ResourceUtils.getViewId("ky_upload_pic_cancel"));
        cancelPicButton.setOnClickListener(this);
        uploadPic.setOnClickListener(this);
        uploadPic1.setOnClickListener(this);
        uploadPic2.setOnClickListener(this);
        uploadPic3.setOnClickListener(this);
        uploadPic4.setOnClickListener(this);
        uploadPic5.setOnClickListener(this);
        questionInput = view.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        initSpinner(view);
        timeInput = view.findViewById(ResourceUtils.getViewId("ky_edit_time"));
        timeInput.setOnClickListener(this);
        eventTimeInput = view.findViewById(ResourceUtils.getViewId("ky_edit_event_time"));
        eventTimeInput.setOnClickListener(this);
        // Each dialog writes into its own EditText, so the question time and the event time are
        // set independently.
        timeDialog = createDateTimeDialog(timeInput);
        eventTimeDialog = createDateTimeDialog(eventTimeInput);
        initServerFields(view);
        bindTextViews(view);
        presenter = new FeedBackPresenter(this);
        // Static copies let the static result handlers reach this fragment's context; assigning
        // mContext to an Activity field means mContext holds an Activity.
        appContext = mContext;
        hostActivity = mContext;
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // Width and height come from dimension resources, and the inflated layout is added to the
        // holder with them before initViews binds its views.
        int layoutWidth = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int layoutHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
        dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_gm_custom_fragment"));
        viewHolder.addView(dialogView, layoutParams);
        initViews(dialogView);
    }

    @Override
    public void onClick(View view) {
        // Submit path: check the description, fill in missing Files on older releases, run full
        // validation, then either upload the pictures (submission continues in onPicUploaded) or
        // submit straight away.
        if (view.getId() == ResourceUtils.getViewId("ky_button_submit")) {
            try {
                // The description is checked here and again in validateInput; this early check
                // stops before any picture path is resolved.
                if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                    showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                } else {
                    // Relies on pickedUris and pickedFiles having the same length and order; only
                    // entries whose File is still null are resolved.
                    for (int i = 0; i < pickedUris.size(); i++) {
                        Uri uri = pickedUris.get(i);
                        File file = pickedFiles.get(i);
                        if (uri != null && file == null) {
                            try {
                                // Below API 26 the Uri's path is looked up in the MediaStore DATA
                                // column; from API 26 a null File is left as it is.
                                if (Build.VERSION.SDK_INT < 26) {
                                    String[] images = new String[]{MediaStore.Images.Media.DATA};
                                    Cursor cursor = mContext.managedQuery(uri, images,
                                            null, null, null);
                                    String imgPath;
                                    // Without a cursor, the Uri's own path is taken as the file
                                    // path.
                                    if (null == cursor) {
                                        imgPath = uri.getPath();
                                    } else {
                                        int columnIndex = cursor.getColumnIndexOrThrow(
                                                MediaStore.Images.Media.DATA);
                                        cursor.moveToFirst();
                                        imgPath = cursor.getString(columnIndex);
                                    }
                                    file = new File(imgPath);
                                    // Written back at the same index so the lists stay parallel
                                    // for the upload.
                                    pickedFiles.set(i, file);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (validateInput()) {
                        // Pictures are uploaded first; the presenter reports the result through
                        // onPicUploaded, which then submits with the uploaded picture's id.
                        if (pickedUris.size() > 0 && pickedFiles.size() > 0) {
                            presenter.uploadPics(pickedFiles);
                        } else {
                            PicUpload picUpload = new PicUpload();
                            // With no pictures, submitFeedback is called directly with a newly
                            // built PicUpload as the picture source.
                            submitFeedback(picUpload);
                        }

                    }
                }
            } catch (Exception e) {
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (view.getId() == ResourceUtils.getViewId("ky_upload_pic") ||
                view.getId() == ResourceUtils.getViewId("ky_upload_pic1") ||
                view.getId() == ResourceUtils.getViewId("ky_upload_pic2") ||
                view.getId() == ResourceUtils.getViewId("ky_upload_pic3") ||
                view.getId() == ResourceUtils.getViewId("ky_upload_pic4") ||
                view.getId() == ResourceUtils.getViewId("ky_upload_pic5")) {
            // Below API 26 the storage permission is checked first; from API 26 the chooser opens
            // straight away. Either way, the picked image reaches handleImagePicked.
            if (Build.VERSION.SDK_INT < 26) {
                requestStoragePermission();
            } else {
                openImagePicker(mContext);
            }
        } else if (view.getId() == ResourceUtils.getViewId("ky_edit_time")) {
            timeDialog.show();
        } else if (view.getId() == ResourceUtils.getViewId("ky_edit_event_time")) {
            eventTimeDialog.show();
        } else if (view.getId() == ResourceUtils.getViewId("ky_upload_pic_cancel")) {
            // Clearing both lists together keeps them parallel. The slots then return to the add
            // icon and become clickable again, with slots 1 to 5 and the cancel button hidden.
            pickedUris.clear();
            pickedFiles.clear();
            uploadPic1.setVisibility(View.GONE);
            uploadPic2.setVisibility(View.GONE);
            uploadPic3.setVisibility(View.GONE);
            uploadPic4.setVisibility(View.GONE);
            uploadPic5.setVisibility(View.GONE);
            cancelPicButton.setVisibility(View.GONE);
            uploadPic.setEnabled(true);
            uploadPic1.setEnabled(true);
            uploadPic2.setEnabled(true);
            uploadPic3.setEnabled(true);
            uploadPic4.setEnabled(true);
            uploadPic5.setEnabled(true);
            uploadPic.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPic1.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPic2.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPic3.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPic4.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
            uploadPic5.setImageResource(ResourceUtils.getMipmapId("ky_customer_service_add"));
        }
    }

    /**
     * Caches the three dynamic rows, each made of a layout, a label, a star label and an input;
     * showFieldsForType fills them per type and validateByType reads them.
     */
    private void bindTextViews(View dialogView) {
        rowLayout1 = dialogView.findViewById(ResourceUtils.getViewId("ky_ll_1"));
        label1 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_1"));
        starLabel1 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_star1"));
        input1 = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_1"));

        rowLayout2 = dialogView.findViewById(ResourceUtils.getViewId("ky_ll_2"));
        label2 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_2"));
        starLabel2 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_star2"));
        input2 = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_2"));

        rowLayout3 = dialogView.findViewById(ResourceUtils.getViewId("ky_ll_3"));
        label3 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_3"));
        starLabel3 = dialogView.findViewById(ResourceUtils.getViewId("ky_tv_star3"));
        input3 = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_3"));

    }


    /**
     * Shows the server, role and role id inputs only when no stored game role with a role id
     * exists. validateInput tests the same condition, so it reads exactly the inputs that were
     * shown.
     */
    private void initServerFields(View dialogView) {
        serverInput = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_server_input"));
        roleInput = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_role_input"));
        roleIdInput = dialogView.findViewById(ResourceUtils.getViewId("ky_edit_roleId_input"));
        LinearLayout serverLayout = dialogView.findViewById(ResourceUtils.getViewId("ky_server_ll"));
        LinearLayout roleLayout = dialogView.findViewById(ResourceUtils.getViewId("ky_role_ll"));
        LinearLayout roleIdLayout = dialogView.findViewById(ResourceUtils.getViewId("ky_roleId_ll"));

        // Read once here; a role stored later does not change this form, because validateInput
        // uses this field.
        gameRole = UserInfoOperateUtil.getGameRoleInfo();
        if (gameRole != null && gameRole.getRoleid() != null) {
            serverInput.setVisibility(View.GONE);
            roleInput.setVisibility(View.GONE);
            roleIdInput.setVisibility(View.GONE);
            serverLayout.setVisibility(View.GONE);
            roleLayout.setVisibility(View.GONE);
            roleIdLayout.setVisibility(View.GONE);
        } else {
            serverInput.setVisibility(View.VISIBLE);
            roleInput.setVisibility(View.VISIBLE);
            roleIdInput.setVisibility(View.VISIBLE);
            serverLayout.setVisibility(View.VISIBLE);
            roleLayout.setVisibility(View.VISIBLE);
            roleIdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a date dialog chained to a time dialog, both writing into input: choosing a date
     * replaces the text, then the time dialog opens and appends the time.
     */
    private DatePickerDialog createDateTimeDialog(EditText input) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The current date and time become the pickers' starting values.
        int curMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timeDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Appends a space and the 24-hour time without zero padding; for example, hour 9
                // and minute 5 add " 9:5".
                input.setText(input.getText() + " " + hourOfDay + ":" + minute);
            }
        }, curHour, curMinute, true);

        DatePickerDialog dateDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from 0, so month 0 is written as 1; the day is not padded
                // either.
                input.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                // The time dialog opens only after a date is set, so the text always has the date
                // before the time.
                timeDialog.show();
            }
        }, curYear, curMonth, curDay);
        return dateDialog;
    }

    /**
     * Sets the labels, hints, required stars and visibility of the three dynamic rows for the
     * spinner position index.
     */
    private void showFieldsForType(int index) {
        // The event time field is shown only for type 3, the event type.
        eventTimeInput.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        switch (index) {
            case 1:
                // Type 1 shows three optional rows; the blank star text leaves the star slot
                // empty.
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_model")), mContext.getString(ResourceUtils.getStringId("ky_custom_model_hint1")), "  ");
                setRow(rowLayout2, label2, starLabel2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_os")), mContext.getString(ResourceUtils.getStringId("ky_custom_os_tx_hint")), "  ");
                setRow(rowLayout3, label3, starLabel3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_network")), mContext.getString(ResourceUtils.getStringId("ky_custom_network_tx_hint")), "  ");
                break;
            case 2:
                // Type 2 marks all three rows with "*", the same rows that validateByType
                // requires.
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_type")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_type_tx_hint")), "*");
                setRow(rowLayout2, label2, starLabel2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_amout")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_amout_hint1")), "*");
                setRow(rowLayout3, label3, starLabel3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_pay_order")), mContext.getString(ResourceUtils.getStringId("ky_custom_pay_order_tx_hint")), "*");
                break;
            case 3:
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_event_name")), mContext.getString(ResourceUtils.getStringId("ky_custom_event_name_hint1")), "  ");
                // Type 3 keeps only the first row; its time comes from eventTimeInput instead.
                setRow(rowLayout2, label2, starLabel2, input2, View.GONE, "", "", "  ");
                setRow(rowLayout3, label3, starLabel3, input3, View.GONE, "", "", "  ");
                input2.setVisibility(View.GONE);
                break;
            case 4:
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_model")), mContext.getString(ResourceUtils.getStringId("ky_custom_model_hint1")), "  ");
                setRow(rowLayout2, label2, starLabel2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_os")), mContext.getString(ResourceUtils.getStringId("ky_custom_os_tx_hint")), "  ");
                setRow(rowLayout3, label3, starLabel3, input3, View.GONE, "", "", " ");
                break;
            case 5:
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_role")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_role_hint1")), "*");
                setRow(rowLayout2, label2, starLabel2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_server")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_server_hint1")), "*");
                setRow(rowLayout3, label3, starLabel3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_reason")), mContext.getString(ResourceUtils.getStringId("ky_custom_reporting_reason_hint1")), "*");
                break;
            case 6:
                setRow(rowLayout1, label1, starLabel1, input1, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_player_role")), mContext.getString(ResourceUtils.getStringId("ky_custom_player_role_hint1")), "*");
                setRow(rowLayout2, label2, starLabel2, input2, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_player_server")), mContext.getString(ResourceUtils.getStringId("ky_custom_player_server_hint1")), "*");
                setRow(rowLayout3, label3, starLabel3, input3, View.VISIBLE, mContext.getString(ResourceUtils.getStringId("ky_custom_unblock_reason")), mContext.getString(ResourceUtils.getStringId("ky_custom_unblock_reason_hint1")), "*");
                break;
            case 7:
                // Type 7 and any other position, including 0, hide all three rows and read no
                // extra fields.
                setRow(rowLayout1, label1, starLabel1, input1, View.GONE, "", "", "  ");
                setRow(rowLayout2, label2, starLabel2, input2, View.GONE, "", "", "  ");
                setRow(rowLayout3, label3, starLabel3, input3, View.GONE, "", "", "  ");
                break;
            default:
                setRow(rowLayout1, label1, starLabel1, input1, View.GONE, "", "", "  ");
                setRow(rowLayout2, label2, starLabel2, input2, View.GONE, "", "", "  ");
                setRow(rowLayout3, label3, starLabel3, input3, View.GONE, "", "", "  ");
                break;
        }
    }

    /**
     * The same visibility is applied to the row and its input. starText replaces the star label text.
     */
    private void setRow(LinearLayout row, TextView label, TextView star, EditText input,
                        int visibility, String labelText, String hintText, String starText) {
        row.setVisibility(visibility);
        input.setVisibility(visibility);
        label.setText(labelText);
        input.setHint(hintText);
        // Clearing the text on every call means a type switch always starts from empty inputs.
        input.setText("");
        star.setText(starText);
    }

    /**
     * Starts a system content chooser for any image type on the given activity. CATEGORY_OPENABLE
     * asks for a Uri that can be opened as a stream, and the result comes back under
     * REQUEST_CHOOSE_IMAGE.
     */
    private static void openImagePicker(Activity activity) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //发起系统调用
        activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    /**
     * Handles the storage permission answer: a grant opens the chooser, and a denial shows a
     * toast. Only the first result is read because requestStoragePermission asks for one
     * permission. Whatever receives the activity's permission results has to call this for the
     * flow to continue.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as Android delivers when the request is interrupted, ends the
            // flow with no toast.
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            int result = grantResults[0];
            if (result == PackageManager.PERMISSION_GRANTED) {
                openImagePicker(hostActivity);
            } else if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_custom_permission_hint")));
            }
        }
    }

    /**
     * Records one picked image and advances the picture slots. The count after adding decides the
     * slot: with n pictures, slot n-1 shows the image and is disabled, and slot n is revealed. For
     * example, the second pick shows in uploadPic1 and reveals uploadPic2.
     */
    public static void handleImagePicked(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_IMAGE) {
            try {
                // If data is null this throws, and the catch returns with nothing recorded.
                Uri uri = data.getData();
                // When the single-Uri field is empty, the first clip item is used; only one image
                // is taken per pick.
                if (uri == null && data.getClipData() != null) {
                    uri = data.getClipData().getItemAt(0).getUri();
                }
                File file = UploadUtil.uriToFileApiQ(uri, appContext);
                // Size is checked only when a File was obtained; a null File is still recorded and
                // resolved again on submit for releases below API 26.
                if (file != null) {
                    // A failed size check rejects the pick with a toast before either list
                    // changes, so the lists stay parallel.
                    if (!UploadUtil.getFileSize(file)) {
                        if (appContext != null) {
                            ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_float_upload_pic_hint")));
                        }
                        return;
                    }
                }
                pickedUris.add(uri);
                pickedFiles.add(file);
                switch (pickedFiles.size()) {

                    case 1:
                        uploadPic.setEnabled(false);
                        uploadPic.setImageURI(uri);
                        uploadPic1.setVisibility(View.VISIBLE);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        uploadPic1.setImageURI(uri);
                        uploadPic1.setEnabled(false);
                        uploadPic2.setVisibility(View.VISIBLE);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        uploadPic2.setImageURI(uri);
                        uploadPic2.setEnabled(false);
                        uploadPic3.setVisibility(View.VISIBLE);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        uploadPic3.setImageURI(uri);
                        uploadPic3.setEnabled(false);
                        uploadPic4.setVisibility(View.VISIBLE);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        uploadPic4.setImageURI(uri);
                        uploadPic4.setEnabled(false);
                        uploadPic5.setVisibility(View.VISIBLE);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    // After the sixth pick every slot is disabled, so no further chooser can be
                    // opened from them until cancel resets the slots.
                    case 6:
                        uploadPic5.setImageURI(uri);
                        uploadPic5.setEnabled(false);
                        cancelPicButton.setVisibility(View.VISIBLE);
                        break;
                    default:

                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gathers role details and checks the required common fields in a fixed order, with a toast
     * for the first failure: server name, role name, type, question time, description, then the
     * type-specific rules. It writes serverName, roleName, roleId and questionTime, which
     * submitFeedback sends right after.
     */
    private boolean validateInput() {

        if (gameRole != null && gameRole.getRoleid() != null) {
            serverName = gameRole.getServername() != null ? gameRole.getServername() : "";
            roleName = gameRole.getRolename() != null ? gameRole.getRolename() : "";
            // The role id is not checked for emptiness, unlike the server and role names.
            roleId = gameRole.getRoleid() != null ? gameRole.getRoleid() : "";
        } else {
            serverName = serverInput.getText().toString().trim();
            roleName = roleInput.getText().toString().trim();
            roleId = roleIdInput.getText().toString().trim();
        }
        if (serverName == null || serverName.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_server_hint"));
            return false;
        }
        if (roleName == null || roleName.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_role_hint"));
            return false;
        }
        // Spinner position 0 counts as no type chosen.
        if (selectedType == 0) {
            showToast(ResourceUtils.getStringId("ky_custom_wt_type_hint"));
            return false;
        }
        questionTime = timeInput.getText().toString().trim();
        if (questionTime == null || questionTime.isEmpty()) {
            showToast(ResourceUtils.getStringId("ky_custom_wt_time_hint"));
            return false;
        }
        if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
            showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return false;
        }
        return validateByType(selectedType);
    }


    /**
     * The reply and list callbacks are empty here; this form shows no replies or feedback lists.
     */
    @Override
    public void showReplyList(FindbackBean bean) {
    }

    /**
     * Validates again before sending, so the fields read after an upload are the current ones; the
     * picture id comes from picUpload.
     */
    public void submitFeedback(PicUpload picUpload) {
        if (validateInput()) {
            String pic = picUpload.getId();
            presenter.submitFeedBack(pic, questionInput.getText().toString().trim(), serverName, roleName,roleId, selectedType, customWt, questionTime);
        }

    }

    @Override
    public void onPicUploaded(PicUpload picUpload) {
        submitFeedback(picUpload);
    }

    @Override
    public void onSubmitDone() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        start(new FeedBackListFragment(mSupportDialog));
    }

    @Override
    public void showFeedBacks(List<CheckFeedBackBean.ItemsBean> itemsBeans) {

    }

    /**
     * Does nothing, so the form stays as it was when this is called.
     */
    public void onFeedbackError() {

    }

    @Override
    public void onFeedBackClosed() {
    }

    /**
     * Opens the chooser at once if READ_EXTERNAL_STORAGE is already granted; otherwise asks for it
     * with REQUEST_PERMISSION and leaves the next step to handlePermissionResult.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE"
            }, REQUEST_PERMISSION);
        } else {
            this.openImagePicker(mContext);
        }
    }
}
