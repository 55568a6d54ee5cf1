package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import app.document.ActivityListRefreshTask;
import app.document.DocumentLoader;
import app.document.ResourcePermissionsRefreshTask;
import app.document.ResourcePermissionsTask;
import app.util.FutureWaiter;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.service.GetOrganization;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.util.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The ShareLinkDialog displays a dialog box that supports operations for sharing or unsharing
 * the URL of a document or folder.
 */
public final class ShareLinkDialog extends AlertDialogFragment 
    implements DatePickerDialogFragment.OnDateSelectedListener {
    /** Constant used to identify the resource type argument */
    private static final String RESOURCE_TYPE_KEY = "ResourceTypeKey";
    /** Identifies the folder for the current resource. */
    private static final String FOLDER_ID_KEY = "FolderFragmentIdKey";
    /** Identifies the current resource, which might be a document or a folder. */
    private static final String RESOURCE_ID_KEY = "ResourceIdKey";
    /** Identifies the current resource name */
    private static final String RESOURCE_NAME_KEY = "ResourceNameKey";
    /** Identifies the expiry date argument */
    private static final String EXPIRY_DATE_KEY = "ExpiryDateKey";
    /** Identifies the access code argument */
    private static final String ACCESS_CODE_KEY = "AccessCodeKey";
    /** Identifies the principal id argument */
    private static final String PRINCIPAL_ID_KEY = "PrincipalIdKey";
    /** Identifies the role argument */
    private static final String ROLE_KEY = "RoleKey";
    /**
     * Has the same value, 0, that is passed as the mode to the load callback and to the first
     * click and checked listeners below.
     */
    public static final int DEFAULT_MODE = 0;

    /** The progress overlay container view for the dialog fragment */
    public View progressOverlayContainer;
    /** The TextView that displays the resource name */
    public TextView resourceNameView;
    /** The resource type, which might be a document or a folder */
    public String resourceType;
    /** The resource id, which might represent a document or a folder */
    public String resourceId;
    /** The folder id, which might represent the parent folder of a document or a child folder */
    public String folderId;
    /** The resource name */
    public String resourceName;
    /** The share link text view */
    public TextView linkTextView;
    /** Provides access to resource permissions for the current resource. */
    public DocumentLoader permissionsCache;
    /** The enable access view */
    public View documentOptions;
    /** The switch that enables access */
    public Switch enableAccessSwitch;
    /** The disabled container */
    public View disabledContainer;
    /** The enabled container */
    public View enabledContainer;
    /** The expiry date switch */
    public Switch expiryDateSwitch;
    /** The expiry date view */
    public TextView expiryDateView;
    /** The access code view */
    public EditText accessCodeView;
    /** The access text view */
    public TextView accessTextView;
    /** The document options view */
    public View documentOrganizationOptions;
    /** The document organization view only view */
    public TextView organizationViewOnlyView;
    /** The document organization comment view */
    public TextView organizationCommentView;
    /** The anonymous access options view */
    public View anonymousOptions;
    /** The anonymous public view */
    public TextView anonymousPublicView;
    /** The anonymous view only view */
    public TextView anonymousViewOnlyView;
    /** The anonymous comment view */
    public TextView anonymousCommentView;
    /** The folder options view */
    public View folderOptions;
    /** The folder view only view */
    public TextView folderViewOnlyView;
    /** The folder comment view */
    public TextView folderCommentView;
    /** This object holds the resource permissions as the user changes options */
    public ResourcePermissionsModel permissions;
    /** The date format */
    public java.text.DateFormat dateFormat;
    /** The default role */
    public String defaultRole;

    /**
     * Create a new ShareLinkDialog to support operations for sharing or unsharing
     * the URL of a document or folder.
     */
    public ShareLinkDialog() {
        // The superclass is given the dialog's content layout; every control that onViewCreated
        // looks up by id must exist in it.
        super(R.layout.share_link_dialog);
    }

    /**
     * Completion handler for a permission save request.
     * @param doneCallback Executes when the request succeeded
     * @param result The operation completion result
     * @param exception The task's execution exception
     */
    public static void handleSaveResult(final Util.VoidLambda doneCallback,
                                        final Void result, final Exception exception) {
        onSavePermissionResult(doneCallback, result, exception);
    }

    /**
     * Create a ShareLinkDialog fragment instance to handle a specified parent folder identifier,
     * document identifier, and set of document permissions.
     * @param folderId The document's parent folder identifier
     * @param documentMetadata Contains the document's metadata, which includes the current list of
     * resource permissions
     * @return a configured fragment instance, ready to be added to an activity.
     */
    public static ShareLinkDialog newInstance(final String folderId,
                                              final DocumentMetadata documentMetadata) {
        final Bundle arguments = new Bundle();
        arguments.putString(FOLDER_ID_KEY, folderId);
        // This factory only builds document dialogs, so the resource type argument is always
        // "DOCUMENT".
        arguments.putString(RESOURCE_TYPE_KEY, "DOCUMENT");
        arguments.putString(RESOURCE_ID_KEY, documentMetadata.getId());
        // The name comes from the latest version metadata, or from the version metadata when there
        // is no latest version; one of the two must be non-null.
        arguments.putString(RESOURCE_NAME_KEY,
                (documentMetadata.getLatestVersionMetadata() != null
                        ? documentMetadata.getLatestVersionMetadata()
                        : documentMetadata.getVersionMetadata()).getName());
        final ShareLinkDialog dialogFragment = new ShareLinkDialog();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * Finish a save request: on success run the done callback, otherwise show the error.
     */
    private static void onSavePermissionResult(final Util.VoidLambda doneCallback,
                                               final Void result, final Exception exception) {
        // A true result means the error was already shown, so the done callback runs only on
        // success.
        if (ServiceRequestCall.showErrorOnException(exception)) {
            return;
        }
        doneCallback.addPrincipal();
    }

    @Override
    public void onDateSelected(final int year, final int month, final int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the stored time is exactly
        // 23:59:59.000 and does not carry over parts of the current time.
        calendar.clear();
        // The month is zero-based, as Calendar expects. For example, month 0 and day 15 give the
        // 15th of January at 23:59:59, the last second of the chosen day in the device's time
        // zone.
        calendar.set(year, month, day, 23, 59, 59);
        // Requires permissions to be loaded. The model and the label are updated together so they
        // show the same date.
        permissions.setExpiryDate(calendar.getTime());
        expiryDateView.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // With any other host activity, permissionsCache stays null and onCreate requests the
        // document permissions directly.
        if (getActivity() instanceof ViewStateProvider) {
            permissionsCache = ((ViewStateProvider) getActivity()).getViewState();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // Without arguments these fields stay null. resourceType is dereferenced below, so the
        // dialog must be created with arguments that include it.
        if (arguments != null) {
            folderId = arguments.getString(FOLDER_ID_KEY);
            resourceType = arguments.getString(RESOURCE_TYPE_KEY);
            resourceId = arguments.getString(RESOURCE_ID_KEY);
            resourceName = arguments.getString(RESOURCE_NAME_KEY);
        }

        // Follows the device's locale and date settings. The date picker result and
        // bindPermissions both use it.
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        final List<Future<?>> futures = new ArrayList<>();

        // Documents reuse the activity's permissions future when a cache is available, and folders
        // always start a fresh request. Either way at least one future is in the list.
        if (resourceType.equals("DOCUMENT")) {
            if (permissionsCache == null) {
                futures.add(new ResourcePermissionsTask(resourceType, resourceId).callAsync());
            } else {
                futures.add(permissionsCache.getPermissionsFuture());
            }
        } else {
            futures.add(new ResourcePermissionsTask(resourceType, resourceId).callAsync());
        }
        // The organization is fetched only while its sharing scope is unknown. bindPermissions
        // needs the organization name for the link and its anonymous-sharing setting.
        if (OrganizationModel.getInstance().getSharingScope() == null) {
            futures.add(new GetOrganization().callAsync());
        }
        // Run the load callback once all requests have completed.
        DialogCallbackDispatcher loadCallback = new DialogCallbackDispatcher(0, this, savedInstanceState);
        // The callback runs once, after every future in the list has completed. savedInstanceState
        // is passed along so the values written by onSaveInstanceState are still available at that
        // point.
        FutureWaiter.awaitAllAsync(futures.toArray(new Future<?>[0]), loadCallback);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Instantiate the dialog layout and add a progress overlay to the view's constraint layout.
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        final ConstraintLayout alertDialogContainer =
                (ConstraintLayout) dialogView.findViewById(R.id.alert_dialog_container);
        View progressOverlay = inflater.inflate(R.layout.progress_overlay, container);
        // A MATCH_CONSTRAINT size, with all four edges tied to the parent below, stretches the
        // overlay over the whole dialog container.
        ViewGroup.LayoutParams params =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        progressOverlay.setLayoutParams(params);
        alertDialogContainer.addView(progressOverlay);
        ConstraintSet progressOverlayConstraints = new ConstraintSet();
        // Starting from the container's current constraints means applying the set changes only
        // the overlay's connections.
        progressOverlayConstraints.clone(alertDialogContainer);
        progressOverlayConstraints.connect(progressOverlay.getId(), ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        progressOverlayConstraints.connect(progressOverlay.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        progressOverlayConstraints.connect(progressOverlay.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        progressOverlayConstraints.connect(progressOverlay.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        progressOverlayConstraints.applyTo(alertDialogContainer);

        return dialogView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Nothing is saved until permissions have loaded. A null expiry date or access code is
        // simply left out.
        if (permissions != null) {
            if (permissions.getExpiryDate() != null) {
                outState.putSerializable(EXPIRY_DATE_KEY, permissions.getExpiryDate());
            }
            if (permissions.getPassword() != null) {
                outState.putString(ACCESS_CODE_KEY, permissions.getPassword());
            }
            // The map key is saved as the role and the value as the principal id. Every entry
            // writes the same two keys, so only the last pair iterated survives, and an empty map
            // saves neither.
            Map<String, String> principalMap = permissions.getDirectShareLinkPrincipal();
            for (String key : principalMap.keySet()) {
                outState.putString(ROLE_KEY, key);
                outState.putString(PRINCIPAL_ID_KEY, principalMap.get(key));
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressOverlayContainer = view.findViewById(R.id.progress_overlay_container);
        resourceNameView = view.findViewById(R.id.share_link_resource_name);
        linkTextView = view.findViewById(R.id.share_link_link_text);
        documentOptions = view.findViewById(R.id.share_link_document_options);
        enableAccessSwitch = view.findViewById(R.id.share_link_enable_access_switch);
        disabledContainer = view.findViewById(R.id.share_link_disabled_container);
        enabledContainer = view.findViewById(R.id.share_link_enabled_container);
        expiryDateSwitch = view.findViewById(R.id.share_link_expiry_date_switch);
        expiryDateView = view.findViewById(R.id.share_link_expiry_date);
        accessCodeView = view.findViewById(R.id.share_link_access_code);
        accessTextView = view.findViewById(R.id.share_link_access_text);
        documentOrganizationOptions =
                view.findViewById(R.id.share_link_document_organization_options);
        organizationViewOnlyView = view.findViewById(R.id.share_link_document_organization_view_only);
        organizationCommentView = view.findViewById(R.id.share_link_document_organization_comment);
        anonymousOptions = view.findViewById(R.id.share_link_document_anonymous_options);
        anonymousPublicView = view.findViewById(R.id.share_link_document_anonymous_public);
        anonymousViewOnlyView = view.findViewById(R.id.share_link_document_anonymous_view_only);
        anonymousCommentView = view.findViewById(R.id.share_link_document_anonymous_comment);
        folderOptions = view.findViewById(R.id.share_link_folder_options);
        folderViewOnlyView = view.findViewById(R.id.share_link_folder_view_only);
        folderCommentView = view.findViewById(R.id.share_link_folder_comment);

        titleView.setText(R.string.share_link_dialog_title);
        resourceNameView.setText(resourceName);

        // The second argument selects which action the shared listener class performs for this
        // view.
        linkTextView.setOnClickListener(new ShareLinkClickListener(this, 0));

        ShareLinkCheckedListener enableAccessListener = new ShareLinkCheckedListener(this, 0);
        enableAccessSwitch.setOnCheckedChangeListener(enableAccessListener);
        // setChecked notifies the listener only when the state actually changes. The listener is
        // therefore also called directly, so the initial state is applied even if the switch was
        // already checked.
        enableAccessSwitch.setChecked(true);
        enableAccessListener.onCheckedChanged(enableAccessSwitch, enableAccessSwitch.isChecked());

        ShareLinkCheckedListener expiryDateListener = new ShareLinkCheckedListener(this, 1);
        expiryDateSwitch.setOnCheckedChangeListener(expiryDateListener);
        // If the switch is already off, setChecked(false) fires no callback, so the date view is
        // hidden explicitly.
        expiryDateSwitch.setChecked(false);
        expiryDateView.setVisibility(View.GONE);
        expiryDateView.setOnClickListener(new ShareLinkClickListener(this, 3));

        accessCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start,
                                          final int count, final int after) {
            }
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Edits made before permissions load are not recorded. An empty field is stored as
                // null, meaning no access code. The setText call in bindPermissions also fires
                // this watcher.
                if (permissions != null) {
                    String passwordValue = editable.toString().length() == 0 ? null :
                            editable.toString();
                    permissions.setPassword(passwordValue);
                }
            }
        });

        // Set up document options
        if (resourceType.equals("DOCUMENT")) {
            // These visibilities are only the starting point. bindPermissions switches between the
            // anonymous and organization options once the organization settings are known.
            documentOptions.setVisibility(View.VISIBLE);
            documentOrganizationOptions.setVisibility(View.VISIBLE);
            anonymousOptions.setVisibility(View.GONE);
            folderOptions.setVisibility(View.GONE);
        } else {
            documentOptions.setVisibility(View.GONE);
            documentOrganizationOptions.setVisibility(View.GONE);
            anonymousOptions.setVisibility(View.GONE);
            folderOptions.setVisibility(View.VISIBLE);
        }

        organizationViewOnlyView.setOnClickListener(new ShareLinkClickListener(this, 4));
        organizationCommentView.setOnClickListener(new ShareLinkClickListener(this, 5));
        anonymousPublicView.setOnClickListener(new ShareLinkClickListener(this, 6));
        anonymousViewOnlyView.setOnClickListener(new ShareLinkClickListener(this, 7));
        anonymousCommentView.setOnClickListener(new ShareLinkClickListener(this, 8));
        folderViewOnlyView.setOnClickListener(new ShareLinkClickListener(this, 9));
        folderCommentView.setOnClickListener(new ShareLinkClickListener(this, 1));

        positiveButton.setOnClickListener(new ShareLinkClickListener(this, 2));
    }

    /**
     * Bind the resource permissions to the UI controls. This work might include enabling or
     * disabling controls, as permissions change.
     */
    public final void bindPermissions() {
        // Requires permissions and the organization model to be loaded. This can run repeatedly,
        // so every branch sets all the checkmarks and visibilities it controls.
        String linkUrl;

        if (resourceType.equals("DOCUMENT")) {
            // The size check comes first, so the principal id is read only when a direct share
            // link principal exists. Only the exact id "anonymous" gets the public share path;
            // other documents get the plain document path.
            if (permissions.getDirectShareLinkPrincipal().size() > 0
                    && permissions.getDirectShareLinkPrincipalId().equals("anonymous")) {
                linkUrl = String.format("https://%s.awsapps.com/workdocs/index.html#/share/document/%s",
                                        OrganizationModel.getInstance().getOrganizationName(),
                                        resourceId);
            } else {
                linkUrl = String.format("https://%s.awsapps.com/workdocs/index.html#/document/%s",
                                        OrganizationModel.getInstance().getOrganizationName(),
                                        resourceId);
            }
        } else {
            // Folders always use the folder path, whatever the principal.
            linkUrl = String.format("https://%s.awsapps.com/workdocs/index.html#/folder/%s",
                                    OrganizationModel.getInstance().getOrganizationName(),
                                    resourceId);
        }

        linkTextView.setText(linkUrl);

        // setChecked runs the switch's checked listener when the state changes, just as a user
        // toggle would. With a null expiry, the date label keeps its previous text.
        if (permissions.getExpiryDate() != null) {
            expiryDateSwitch.setChecked(true);
            expiryDateView.setText(dateFormat.format(permissions.getExpiryDate()));
        } else {
            expiryDateSwitch.setChecked(false);
        }

        // Setting the text only when it differs avoids firing the watcher again and moving the
        // cursor while the user types. A null password never equals the field text, so in that
        // case the field is reset to empty.
        if (!accessCodeView.getText().toString().equals(permissions.getPassword())) {
            accessCodeView.setText(permissions.getPassword());
        }

        // Enable access options available for the permissions.
        String principal = permissions.getDirectShareLinkPrincipalId();
        String role = permissions.getDirectShareLinkRole();

        if (resourceType.equals("DOCUMENT")) {
            // When the organization allows anonymous sharing, the anonymous options replace the
            // organization options for documents.
            if (OrganizationModel.getInstance().allowsAnonymousSharing()) {
                anonymousOptions.setVisibility(View.VISIBLE);
                documentOrganizationOptions.setVisibility(View.GONE);
                folderOptions.setVisibility(View.GONE);
                // The "anonymous" principal takes precedence over the role.
                if (principal != null && principal.equals("anonymous")) {
                    accessTextView.setText(R.string.share_link_public_text);

                    anonymousPublicView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.ic_checkmark, 0);
                    anonymousViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);
                    anonymousCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);

                } else {
                    // Any non-null role other than "VIEWER" counts as comment access, and a null
                    // role shows as view only.
                    if (role != null && !role.equals("VIEWER")) { // Shared with comment(s)
                        accessTextView.setText(R.string.share_link_view_and_comment_text);

                        anonymousPublicView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                        anonymousViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                        anonymousCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, R.drawable.ic_checkmark, 0);

                    } else { // Shared with view only
                        accessTextView.setText(R.string.share_link_view_only_text);

                        anonymousPublicView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                        anonymousViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, R.drawable.ic_checkmark, 0);
                        anonymousCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                    }
                }
            } else {
                anonymousOptions.setVisibility(View.GONE);
                documentOrganizationOptions.setVisibility(View.VISIBLE);
                folderOptions.setVisibility(View.GONE);
                // Same role rule as in the anonymous branch, applied to the organization options.
                if (role != null && !role.equals("VIEWER")) { // Shared with comment(s)
                    accessTextView.setText(R.string.share_link_view_and_comment_text);

                    organizationViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);
                    organizationCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.ic_checkmark, 0);
                } else { // Shared with view only
                    accessTextView.setText(R.string.share_link_view_only_text);

                    organizationViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.ic_checkmark, 0);
                    organizationCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0);
                }
            }
        } else {
            anonymousOptions.setVisibility(View.GONE);
            documentOrganizationOptions.setVisibility(View.GONE);
            folderOptions.setVisibility(View.VISIBLE);
            // Same role rule as for documents, but with the folder texts.
            if (role != null && !role.equals("VIEWER")) { // Shared with comment(s)
                accessTextView.setText(R.string.share_link_folder_view_and_comment_text);

                folderViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
                folderCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.ic_checkmark, 0);
            } else { // Shared with view only
                accessTextView.setText(R.string.share_link_folder_view_only_text);

                folderViewOnlyView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.ic_checkmark, 0);
                folderCommentView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
            }
        }
    }

    /**
     * Refresh the models to reflect the latest state of the resource.
     */
    public final void refreshAfterChange() {
        // Refresh the resource permissions data model after any change.
        new ResourcePermissionsRefreshTask(permissionsCache, folderId, resourceType,
                 resourceId).callAsync();
        // The activity list is refreshed only for documents, 2000 ms after the permissions refresh
        // has been started.
        if (resourceType.equals("DOCUMENT")) {
            // Refresh the document activity list model after a document change, delayed by
            // two seconds.
            new ActivityListRefreshTask(permissionsCache, folderId, resourceId).callAsyncWithDelay(2000L);
        }
    }

}
