/*
 * Collects share targets, a permission level and an optional feedback request for one file or
 * folder, then starts a share request. newInstance packs the ids into arguments that onCreate
 * reads back. onViewCreated wires the email field to SuggestionSearchTask and
 * ShareItemClickListener, the permission drop-down and feedback checkbox to listeners that write
 * permissionIndex and feedbackRequested back into this dialog, and the positive button to
 * ShareClickListener. Picked suggestions accumulate in selectedUsers and selectedGroups, which
 * both the suggestion search and the click validation read. onSaveInstanceState stores this state
 * and the field text, and onViewCreated restores it.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.service.ShareTask;
import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;
import com.amazon.zocalo.androidclient.view.DropDownTextView;

import app.document.ActivityListRefreshTask;
import app.document.ResourcePermissionsRefreshTask;
import app.document.DocumentLoader;

import app.util.DatePatterns;
import app.util.KeyboardUtil;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog for sharing a file or folder.
 */
public final class ShareDialog extends AlertDialogFragment {

    /**
     * Order matters: drop-down positions and permissionIndex index straight into this array, and
     * permissionLabelArray in onViewCreated lists its labels in the same order.
     */
    public static final String[] PERMISSION_LEVELS = new String[]{
            "VIEWER",
            "CONTRIBUTOR",
            "COOWNER"
    };
    public String folderId;
    public String resourceId;
    public String resourceType;
    public ShareClickListener shareClickListener;
    public boolean feedbackRequested = false;
    /**
     * Evaluates to 1, the index of CONTRIBUTOR, so a new dialog offers contributor access with the
     * feedback checkbox shown.
     */
    public int permissionIndex = Arrays.asList(PERMISSION_LEVELS).indexOf("CONTRIBUTOR");
    /**
     * Null means not yet known. The feedback checkbox is then shown but disabled, and
     * onViewCreated submits a lookup task for documents.
     */
    public Boolean feedbackDisabled;
    /**
     * Set in onAttach only when the host activity is a ViewStateProvider, and otherwise left null.
     * It is handed to the refresh tasks in submitShare.
     */
    public DocumentLoader shareContext;
    /**
     * Stays at its earlier value when the attached context does not implement ShareDialogListener.
     */
    public ShareDialogListener listener;
    public String creatorId;

    // Suggestions picked in the email field, keyed by their display text
    public HashMap<String, ShareUserSuggestion> selectedUsers = new HashMap<>();
    /**
     * A comma token in the email field that equals one of these keys is treated as a group and
     * skipped by the email validation in onClick.
     */
    public final HashMap<String, ShareGroupSuggestion> selectedGroups = new HashMap<>();

    /**
     * Factory method to create a new instance of the dialog.
     *
     * @param folderId       folder containing the file or the folder being shared
     * @param resourceType   FOLDER or DOCUMENT
     * @param resourceId     the id of the file or folder being shared
     * @param creatorId     the userId of the document creator
     * @param feedbackDisabled Whether the feedback feature is disabled or not
     * @return a new instances of the dialog
     */
    public static ShareDialog newInstance(final String folderId, final String resourceType,
                                          final String resourceId, final String creatorId,
                                          final Boolean feedbackDisabled) {
        final ShareDialog dialogFragment = new ShareDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("FolderFragmentIdKey", folderId);
        bundle.putString("ResourceTypeKey", resourceType);
        bundle.putString("ResourceIdKey", resourceId);
        // Null optional values are left out of the bundle, so onCreate's getString and
        // getSerializable calls read them back as null.
        if (creatorId != null) {
            bundle.putString("CreatorIdKey", creatorId);
        }
        if (feedbackDisabled != null) {
            // Stored as a Serializable Boolean rather than a primitive so that the three states
            // true, false and absent (unknown) all survive.
            bundle.putSerializable("IsFeedbackDisabledKey", feedbackDisabled);
        }
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // Validate that parent activity implements listener callback interface
        try {
            // If the host does not implement the interface the cast throws, the error is only
            // logged, and listener keeps its earlier value.
            listener = (ShareDialogListener) context;
        } catch (ClassCastException classCastException) {
            Logger.error(ShareDialog.class.getName(), context.toString() + " must implement ShareDialogListener");
        }

        // getActivity() is checked with instanceof, so a host without view state leaves
        // shareContext unchanged.
        if (getActivity() instanceof ViewStateProvider) {
            final ViewStateProvider viewState = (ViewStateProvider) getActivity();
            this.shareContext = viewState.getViewState();
        }
    }

    public interface ShareDialogListener {
        /**
         * Callback method to do followup tasks after user share selected documents.
         */
        void onShareSent();
    }

    /**
     * Constructor.
     */
    public ShareDialog() {
        super(R.layout.share_dialog);
    }

    /**
     * Reads the dialog arguments.
     */
    @Override
    public final void onCreate(@Nullable final Bundle savedState) {
        // Arguments are read on every creation, including recreation after a configuration change,
        // because newInstance stored them in the fragment's arguments bundle.
        super.onCreate(savedState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            folderId = arguments.getString("FolderFragmentIdKey");
            resourceType = arguments.getString("ResourceTypeKey");
            resourceId = arguments.getString("ResourceIdKey");
            creatorId = arguments.getString("CreatorIdKey");
            feedbackDisabled = (Boolean) arguments.getSerializable("IsFeedbackDisabledKey");
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // The email and message text are read through shareClickListener, which onViewCreated
        // assigns, so this relies on the view having been created. Both maps are stored as
        // Serializable HashMaps and cast back on restore.
        outState.putInt("PermissionIndexKey", permissionIndex);
        outState.putBoolean("IsChecked", feedbackRequested);
        outState.putSerializable("SELECTED_USERS", selectedUsers);
        outState.putSerializable("SELECTED_GROUPS", selectedGroups);
        outState.putString("ShareEmail", shareClickListener.emailField.getText().toString());
        outState.putString("ShareMessage", shareClickListener.messageField.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // API level 30 (VERSION_CODES.R) and newer pan the window when the keyboard opens, and
        // older levels resize it.
        final int resizeMode =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        getDialog().getWindow().setSoftInputMode(resizeMode);

        // Empty defaults give a fresh dialog blank fields. A saved state overrides them along with
        // the permission index and feedback flag.
        String shareEmail = "";
        String shareMessage = "";
        if (savedInstanceState != null) {
            permissionIndex = savedInstanceState.getInt("PermissionIndexKey");
            feedbackRequested = savedInstanceState.getBoolean("IsChecked");
            // The restored map replaces selectedUsers outright, since that field is not final.
            selectedUsers = (HashMap<String, ShareUserSuggestion>)
                    savedInstanceState.getSerializable("SELECTED_USERS");
            final HashMap<String, ShareGroupSuggestion> restoredGroups =
                    (HashMap<String, ShareGroupSuggestion>)
                    savedInstanceState.getSerializable("SELECTED_GROUPS");
            // selectedGroups is final, so restored entries are merged into the existing map. When
            // nothing was saved it stays empty.
            if (restoredGroups != null) {
                selectedGroups.putAll(restoredGroups);
            }
            shareEmail = savedInstanceState.getString("ShareEmail");
            shareMessage = savedInstanceState.getString("ShareMessage");
        }

        final AsyncMultiAutoCompleteTextView emailField =
                                                customView.findViewById(R.id.share_email_field);
        final EditText messageField = customView.findViewById(R.id.share_message_field);
        final CheckBox requestFeedbackCheckBox =
                customView.findViewById(R.id.share_request_feedback_checkbox);
        final DropDownTextView permissionsDropDownEditText =
                customView.findViewById(R.id.share_permission_dropdown);
        emailField.setText(shareEmail);
        // The adapter starts empty. Entries come from the SuggestionSearchTask set two lines
        // below.
        emailField.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.share_suggestion_item));
        // CommaTokenizer makes each completion replace only the token after the last comma and
        // separates picked entries with commas. onClick later splits on the same separator.
        emailField.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        // Suggestions are requested only once the current token has at least two characters.
        emailField.setThreshold(2);
        emailField.setAsyncTask(new SuggestionSearchTask(this, emailField));
        // Kind 1 routes suggestion clicks to the handler that records picked users and groups in
        // this dialog's maps, or strips the hint text.
        emailField.setOnItemClickListener(
                new ShareItemClickListener(
                         this, emailField, 1));
        messageField.setText(shareMessage);
        final String[] permissionLabelArray = new String[]{
                getString(R.string.share_dialog_viewer_radio_button_text),
                getString(R.string.share_dialog_contributor_radio_button_text),
                getString(R.string.share_dialog_co_owner_radio_button_text)
        };
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(getActivity(),
                                        R.layout.text_input_dropdown_item, permissionLabelArray);
        permissionsDropDownEditText.setAdapter(roleAdapter);
        // Shows the label for the current or restored permissionIndex, so a rotated dialog keeps
        // the chosen level.
        permissionsDropDownEditText.setText(permissionLabelArray[permissionIndex], false);
        // Kind 0: picking a level stores its position as permissionIndex and, for documents,
        // shows, hides or enables the feedback checkbox.
        permissionsDropDownEditText.setOnItemClickListener(new ShareItemClickListener(
                  this, requestFeedbackCheckBox, 0));

        // For folders the checkbox is hidden and gets no change listener, so feedbackRequested
        // keeps its default or restored value.
        if (resourceType.equals("FOLDER")) {
            // No feature request feedback for folders
            requestFeedbackCheckBox.setVisibility(View.GONE);
        } else {
            // Look up whether feedback is disabled when it was not passed in
            if (feedbackDisabled == null) {
                // The task runs on the shared executor and this method does not wait for it, so
                // the checkbox still starts out disabled.
                TaskExecutors.getExecutor().submit(
                                        new TaskDispatcher(10, this, resourceId));
            }

            // Based on the permission level,
            // decide whether the feedback checkbox should be visible
            // and whether enable the ability to send feedback
            if (PERMISSION_LEVELS[permissionIndex].equals("CONTRIBUTOR")) {
                requestFeedbackCheckBox.setVisibility(View.VISIBLE);
                // Enabled only when feedbackDisabled is exactly false. For example, null (unknown)
                // or true both leave the box visible but greyed out.
                if (feedbackDisabled == null || feedbackDisabled == true) {
                    requestFeedbackCheckBox.setEnabled(false);
                } else {
                    requestFeedbackCheckBox.setEnabled(true);
                }
            } else {
                requestFeedbackCheckBox.setVisibility(View.GONE);
            }
            // The checked state is restored before the listener is attached, so restoring it does
            // not trigger CompoundCheckListener.
            requestFeedbackCheckBox.setChecked(feedbackRequested);
            requestFeedbackCheckBox.setOnCheckedChangeListener(
                 new CompoundCheckListener(
                       this, 0));
        }

        // Assigned last. onSaveInstanceState reads the email and message fields through this
        // object.
        shareClickListener = new ShareClickListener(emailField, messageField, requestFeedbackCheckBox);
        titleView.setText(R.string.share_dialog_title);
        positiveButton.setOnClickListener(shareClickListener);
    }

    public final class ShareClickListener implements View.OnClickListener {
        /**
         * Refers to the enclosing dialog instance, which owns the maps and the permission index
         * that onClick reads.
         */
        public final ShareDialog dialog = ShareDialog.this;
        public final EditText emailField;
        public final EditText messageField;
        public final CheckBox feedbackBox;

        public ShareClickListener(final EditText emailField, final EditText messageField, final CheckBox feedbackBox) {
            this.emailField = emailField;
            this.messageField = messageField;
            this.feedbackBox = feedbackBox;
        }

        public static void showShareFailure(final List failures) {
            final String shareFailureMessage =
                    String.format(AppUtils.app.getString(R.string.share_dialog_failure_format),
                            AppUtils.app.getString(R.string.share_dialog_failure_response),
                            TextUtils.join(", ", failures) + ".");
            ToastMessage.showShort(shareFailureMessage);
        }

        /**
         * Both tasks are started asynchronously, so this returns before either refresh finishes.
         * The document activity refresh waits 2000 ms first.
         */
        public final void submitShare() {
            // Refresh the permissions of the shared resource.
            new ResourcePermissionsRefreshTask(
                        shareContext, folderId, resourceType, resourceId)
                    .callAsync();

            if (resourceType.equals("DOCUMENT")) {
                // Let the activity list get refreshed after sharing a document
                new ActivityListRefreshTask(shareContext, folderId, resourceId)
                    .callAsyncWithDelay(2000L);
            }
        }

        /**
         * Handle click event and trigger service call to do the actual sharing.
         */
        @Override
        public final void onClick(final View view) {
            // Validation works on comma tokens, but the untrimmed raw text is what gets sent to
            // ShareTask.
            final String raw = emailField.getText().toString();

            // With an empty field the click does nothing and the dialog stays open.
            if (raw.length() > 0) {
                final ArrayList<String> invalidEmails = new ArrayList<>();

                String[] splitEmail = raw.split(",");
                for (String token : splitEmail) {
                    token = token.trim();
                    if (selectedGroups.containsKey(token)) {
                        continue;
                    }
                    // A token passes if it is a picked user's display text or if EMAIL_PATTERN
                    // finds a match anywhere in it. find() is used, not matches(), so the whole
                    // token does not have to match.
                    if (!token.isEmpty() &&
                            !selectedUsers.containsKey(token) &&
                            !DatePatterns.EMAIL_PATTERN.matcher(token).find()) {
                        invalidEmails.add(token);
                    }
                }
                // A single invalid token blocks the whole share. The offending tokens are listed
                // in a toast and the dialog stays open for editing.
                if (invalidEmails.size() > 0) {
                    String invalidEmailsMessage = String.format(
                            AppUtils.getStringById(R.string.share_dialog_invalied_emails),
                            DatePatterns.join(invalidEmails, ", "));
                    ToastMessage.showShort(invalidEmailsMessage);
                } else {
                    final String permission = PERMISSION_LEVELS[permissionIndex];
                    // The task receives this listener and the level name chosen from
                    // permissionIndex. Its result is delivered to ShareDialogResultCallback.
                    new ShareTask(this, raw, permission)
                                .callWithHandler(new ShareDialogResultCallback(
                                        this, 0));
                    final FragmentActivity activity = ShareDialog.this.getActivity();
                    // The keyboard is toggled before the dialog is dismissed, while the dialog and
                    // its activity are still available.
                    KeyboardUtil.toggleKeyboard(ShareDialog.this.getDialog(), activity);
                    ShareDialog.this.dismiss();
                }
            }
        }
    }
}
