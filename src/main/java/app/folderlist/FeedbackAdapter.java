/*
 * Turns a feedback list model into ListView rows of four kinds: overall comments, annotations,
 * page headers and static text. getItemViewType maps each item's type value to a layout. getView
 * inflates that layout only when no recycled view is given, caching its child views in a
 * FeedbackViewHolder stored as the view's tag, then rebinds every field on each call so that
 * recycled rows carry no stale state. Comment text goes through buildItemText and renderMarkdown.
 * Reply buttons post a FeedbackReplyContext to the shared bus, and avatar photos load in the
 * background, tracked by an ImageLoadRequest kept on the avatar view's tag. Most methods assert
 * that they run on the main thread.
 */
package app.folderlist;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FileTypeRegistry;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.FeedbackListModel;
import com.amazon.zocalo.androidclient.model.ProfilePhotoDownloadModel;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem.FeedbackItemType;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.OverallCommentFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.PageHeaderFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.StaticTextFeedbackItem;
import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

import app.text.StringUtils;
import app.util.ImageLoadRequest;
import app.util.MainThreadBus;
import feedbackmodel.BaseFeedbackItem;
import payloads.FeedbackReplyContext;

import java.util.concurrent.TimeUnit;

import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Adapts the feedback list model to a ListAdapter for display in a ListView.
 */
public final class FeedbackAdapter extends ObservableListAdapter
{
    /**
     * There is one view type per FeedbackItemType constant, and getViewTypeCount returns this.
     * ListView requires each getItemViewType result to fall in 0 to this count minus one, so every
     * type's getValue must stay in that range.
     */
    public static final int FEEDBACK_TYPE_COUNT = FeedbackItemType.values().length;

    /**
     * Holds convenient references to the views within a view of this adapter.
     *
     * This allows us not to traverse the view hierarchy repeatedly.
     */
    public static final class FeedbackViewHolder
    {
        /**
         * Set only when an annotation row is bound; binding other row types leaves it unchanged.
         */
        public String annotationId;

        /**
         * Receives the item's body field in both comment layouts.
         */
        public TextView authorView;

        /**
         * Shows the rendered markdown text, or the deleted label when the item's status is
         * "DELETED".
         */
        public TextView commentView;

        /**
         * Shows the syncing label, the draft label or the item's appVersion, depending on the
         * resolved and draft flags.
         */
        public TextView dateView;

        /**
         * Holds the profile photo in overall comment rows and the contributor colour box in
         * annotation rows. In overall comment rows its tag holds the current ImageLoadRequest.
         */
        public ImageView avatarView;

        /**
         * May be null when a layout has no reply button, so every use checks for it first.
         */
        public ImageButton replyButton;

        /**
         * Used by both page header and static text rows, for the page text or the instruction
         * text.
         */
        public TextView pageView;

        /**
         * Made visible only for items whose device field equals "PRIVATE".
         */
        public ImageView visibilityView;
    }

    public FeedbackAdapter(FeedbackListModel model)
    {
        this.model = model;
        // Replies are posted to the application-wide bus rather than delivered to a listener.
        this.handler = WorkDocsApplication.bus;
    }

    @Override
    public int getCount()
    {
        AppUtils.assertOnMainThread();
        // Positions passed to getItem and getView range from 0 to this sum minus one.
        return this.model.overallCommentCount() + this.model.annotationCommentCount();
    }

    @Override
    public Object getItem(final int position)
    {
        AppUtils.assertOnMainThread();
        return this.model.getItem(position);
    }

    @Override
    public int getItemViewType(final int position)
    {
        AppUtils.assertOnMainThread();
        return this.model.getItem(position).getType().getValue();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup)
    {
        View itemView;
        FeedbackViewHolder holder;

        Context context = viewGroup.getContext();

        AppUtils.assertOnMainThread();
        FeedbackItem item = this.model.getItem(position);
        // The type decides both which layout is inflated and which binding branch runs below.
        // Because ListView recycles views only within one type, a recycled view's holder always
        // matches this layout.
        int type =  getItemViewType(position);

        if (convertView == null)
        {
            holder = new FeedbackViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (type == FeedbackItemType.OVERALL_COMMENT.getValue())
            {
                itemView = inflater.inflate(R.layout.fb_overall_comment_item, null);
                holder.authorView = (TextView) itemView.findViewById(R.id.feedback_overall_comment_item_author);
                holder.commentView = (TextView) itemView.findViewById(R.id.feedback_overall_comment_item_comment);
                holder.dateView = (TextView) itemView.findViewById(R.id.feedback_overall_comment_item_date);
                holder.avatarView = (ImageView) itemView.findViewById(R.id.feedback_overall_comment_item_profile_photo);
                holder.visibilityView = (ImageView) itemView.findViewById(R.id.feedback_overall_comment_visibility);

                holder.replyButton = (ImageButton) itemView.findViewById(R.id.feedback_item_reply);
                if(holder.replyButton != null)
                {
                    // The listener is attached once, at inflation, so it cannot capture a
                    // position. Instead it finds the row at click time, which keeps it correct
                    // after the row is recycled.
                    holder.replyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // when user clicks the reply image button, a reply is built up here and posted
                            RelativeLayout relativeLayout = (RelativeLayout)((LinearLayout)v.getParent()).getParent();
                            RelativeLayout viewItem = (RelativeLayout)relativeLayout.getParent();
                            ListView listView = (ListView)((LinearLayout)viewItem.getParent()).getParent();
                            // The ListView reports the row's current position, so the item read
                            // below matches what is shown now.
                            int position = listView.getPositionForView(viewItem);
                            AppUtils.assertOnMainThread();
                            BaseFeedbackItem replyItem = (OverallCommentFeedbackItem) FeedbackAdapter.this.model.getItem(position);
                            // Overall comments carry no page or regions, so page 0 and null
                            // regions are passed.
                            FeedbackReplyContext reply = new FeedbackReplyContext(replyItem.feedbackId, replyItem.body,
                                    replyItem.device, replyItem.authorId, 0, null, FeedbackItemType.OVERALL_COMMENT);
                            FeedbackAdapter.this.handler.post(reply);
                        }
                    });
                }
            }
            else if (type == FeedbackItemType.ANNOTATION.getValue())
            {
                itemView = inflater.inflate(R.layout.fb_annotation_item, null);
                holder.authorView = (TextView) itemView.findViewById(R.id.feedback_annotation_item_author);
                holder.commentView = (TextView) itemView.findViewById(R.id.feedback_annotation_item_comment);
                holder.dateView = (TextView) itemView.findViewById(R.id.feedback_annotation_item_date);
                holder.avatarView = (ImageView) itemView.findViewById(R.id.feedback_annotation_item_color_box);
                holder.visibilityView = (ImageView) itemView.findViewById(R.id.feedback_annotation_visibility);

                holder.replyButton = (ImageButton) itemView.findViewById(R.id.feedback_item_reply);
                if(holder.replyButton != null)
                {
                    holder.replyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // when user clicks the reply image button, a reply is built up here and posted
                            LinearLayout linearLayout = (LinearLayout)((LinearLayout)v.getParent()).getParent();
                            RelativeLayout viewItem = (RelativeLayout)linearLayout.getParent();
                            ListView listView = (ListView)((LinearLayout)viewItem.getParent()).getParent();
                            int position = listView.getPositionForView(viewItem);
                            AppUtils.assertOnMainThread();
                            AnnotationFeedbackItem replyItem = (AnnotationFeedbackItem) FeedbackAdapter.this.model.getItem(position);
                            // Unlike overall comments, the reply carries the annotation's page
                            // number and regions.
                            FeedbackReplyContext reply = new FeedbackReplyContext(replyItem.id, replyItem.body,
                                    replyItem.device, replyItem.authorId, replyItem.pageNumber, replyItem.regions,
                                    FeedbackItemType.ANNOTATION);
                            FeedbackAdapter.this.handler.post(reply);
                        }
                    });
                }
            }
            else if (type == FeedbackItemType.PAGE_HEADER.getValue())
            {
                itemView = inflater.inflate(R.layout.fb_page_header_item, null);
                holder.pageView = (TextView) itemView.findViewById(R.id.feedback_page_header_page);
            }
            else
            {
                itemView = inflater.inflate(R.layout.fb_static_text_item, null);
                holder.pageView = (TextView) itemView.findViewById(R.id.feedback_static_text_instruction);
            }
            // The holder is stored so that later getView calls can reuse these looked-up views.
            itemView.setTag(holder);
        }
        else
        {
            itemView = convertView;
            holder = (FeedbackViewHolder) itemView.getTag();
        }

        if (type == FeedbackItemType.OVERALL_COMMENT.getValue())
        {
            OverallCommentFeedbackItem overallCommentItem = (OverallCommentFeedbackItem) item;
            holder.authorView.setText(overallCommentItem.body);
            if(overallCommentItem.status.equals("DELETED"))
            {
                holder.commentView.setText(AppUtils.app.getString(R.string.feedback_deleted));
            }
            else
            {
                holder.commentView.setText(buildItemText(overallCommentItem));
            }

            // Resolved items show the syncing label and block replies. The else branch re-enables
            // the button, because a recycled row may still be disabled from an earlier item.
            if(overallCommentItem.resolved)
            {
                holder.dateView.setText(AppUtils.app.getString(R.string.feedback_syncing));
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(false);
                    holder.replyButton.setClickable(false);
                }
            }
            else
            {
                holder.dateView.setText(overallCommentItem.appVersion);
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(true);
                    holder.replyButton.setClickable(true);
                }
            }
            // This value is compared with the key of the request already on the avatar view, to
            // decide whether a new load is needed.
            final String key = overallCommentItem.comment;
            boolean shouldLoad = true;
            // The avatar's tag holds the last request. A matching key keeps the load as it is. A
            // different key cancels the old future without interrupting it, so that a late result
            // cannot land on this reused row.
            final ImageLoadRequest currentRequest = (ImageLoadRequest) holder.avatarView.getTag();
            if (currentRequest != null)
            {
                if (currentRequest.key.equals(key))
                {
                    shouldLoad = false;
                }
                else
                {
                    currentRequest.future.cancel(false);
                }
            }
            if (shouldLoad)
            {
                // The placeholder replaces the previous row's photo until the new one arrives.
                holder.avatarView.setImageResource(R.drawable.ic_people);
                User author = overallCommentItem.user;
                ImageView avatarImage = holder.avatarView;
                AppUtils.assertOnMainThread();
                // When getModel returns null, the placeholder stays and no request is started.
                final ProfilePhotoDownloadModel model = ProfilePhotoDownloadModel.getModel(key, author);
                if (model != null)
                {
                    final ImageLoadRequest request = new ImageLoadRequest();
                    request.key = model.getUserId();
                    // Runs a cached background task named "PROFILE_IMAGE_TASK", keyed by user id,
                    // with a ten-minute timeout and priority 100. The callback receives the image
                    // view and the request key.
                    request.future = model.getBitmapAsBackgroundTask().performCachedTaskWithHandler(
                            "PROFILE_IMAGE_TASK",
                            model.getUserId(),
                            TIMEOUT_MS,
                            IMAGE_PRIORITY,
                            new ImageLoadCallback(avatarImage, request.key));

                    // Storing the request lets the next bind of this view compare its key or
                    // cancel it.
                    avatarImage.setTag(request);
                }
            }

            if (holder.visibilityView != null && overallCommentItem.device.equals("PRIVATE"))
            {
                holder.visibilityView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.visibilityView.setVisibility(View.GONE);
            }

            // if the comment is reply to another comment indent, else add space between the last comment
            if(overallCommentItem.author != null && overallCommentItem.author.length() > 0)
            {
                itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.fb_reply_item_padding_left), 0, 0, 0);
            }
            else
            {
                itemView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.fb_annotation_item_padding_top), 0, 0);
            }
            // This check runs after the resolved branch, so a deleted item stays unreplyable even
            // when that branch has just enabled the button.
            if(overallCommentItem.status.equals("DELETED"))
            {
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(false);
                    holder.replyButton.setClickable(false);
                }
            }
        }
        else if (type == FeedbackItemType.ANNOTATION.getValue())
        {
            AnnotationFeedbackItem annotationItem = (AnnotationFeedbackItem) item;
            holder.annotationId = annotationItem.id;
            holder.authorView.setText(annotationItem.body);
            if(annotationItem.status.equals("DELETED"))
            {
                holder.commentView.setText(AppUtils.app.getString(R.string.feedback_deleted));
            }
            else
            {
                holder.commentView.setText(buildItemText(annotationItem));
            }

            // Here the resolved flag changes only the label. The reply button's state is set by
            // the draft check below.
            if(annotationItem.resolved)
            {
                holder.dateView.setText(AppUtils.app.getString(R.string.feedback_syncing));
            }
            else
            {
                // An unresolved draft shows the draft label instead of its appVersion.
                holder.dateView.setText(annotationItem.draft ? AppUtils.app.getString(R.string.feedback_draft) : annotationItem.appVersion);
            }
            // Drafts take one shared draft colour and cannot be replied to. Other annotations take
            // their contributor's colour from the model, keyed by the item's comment field.
            if (annotationItem.draft)
            {
                holder.avatarView.setBackgroundColor(FileTypeRegistry.getInstance().draftFeedbackColor);
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(false);
                    holder.replyButton.setClickable(false);
                }
            }
            else
            {
                Integer color = this.model.getFeedbackColorForContributor(annotationItem.comment);
                holder.avatarView.setBackgroundColor(color);
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(true);
                    holder.replyButton.setClickable(true);
                }
            }

            if (holder.visibilityView != null && annotationItem.device.equals("PRIVATE"))
            {
                holder.visibilityView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.visibilityView.setVisibility(View.GONE);
            }

            // if the annotation is reply to another annotation indent, else add space between the last comment
            if(annotationItem.author != null && annotationItem.author.length() > 0)
            {
                itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.fb_reply_item_padding_left), 0, 0, 0);
            }
            else
            {
                itemView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.fb_annotation_item_padding_top), 0, 0);
            }

            // As for overall comments, deletion is checked last so that it overrides the enabled
            // state set by the draft branch.
            if(annotationItem.status.equals("DELETED"))
            {
                if(holder.replyButton != null)
                {
                    holder.replyButton.setEnabled(false);
                    holder.replyButton.setClickable(false);
                }
            }
        }
        else if (type == FeedbackItemType.PAGE_HEADER.getValue())
        {
            PageHeaderFeedbackItem pageHeaderItem = (PageHeaderFeedbackItem) item;
            holder.pageView.setText(pageHeaderItem.text);
        }
        else
        {
            StaticTextFeedbackItem staticTextItem = (StaticTextFeedbackItem) item;
            holder.pageView.setText(staticTextItem.text);
        }

        return itemView;
    }

    @Override
    public int getViewTypeCount()
    {
        return FEEDBACK_TYPE_COUNT;
    }

    /**
     * Builds display text from the item's title. When locale is non-null, the text starts with a
     * highlighted prefix holding a reply marker and the locale.
     */
    public static SpannableString buildItemText(BaseFeedbackItem item)
    {
        SpannableString text;

        if (item.locale != null)
        {
            // prefix the rendered text with a highlighted reply marker
            String prefix = StringUtils.appendTwoStrings(new StringBuilder(" \u27a5 "), item.locale, " ");
            Spanned markdownText = renderMarkdown(item.title);
            text = new SpannableString(TextUtils.concat(prefix, markdownText));
            text.setSpan(new BackgroundColorSpan(Color.LTGRAY), 0, item.locale.length() + 3, 0);
        }
        else
        {
            // Without a locale, the rendered markdown is used alone, with no spans added.
            text = new SpannableString(renderMarkdown(item.title));
        }

        return text;
    }

    /**
     * Parses the text as CommonMark. Plain text is returned as written, and anything else is
     * rendered to HTML and then converted to a Spanned.
     */
    public static Spanned renderMarkdown(String markdown)
    {
        Parser parser = Parser.builder().build();
        Node parsed = parser.parse(markdown);

        // A single paragraph holding only one plain text node is shown as the original text.
        if (parsed != null && parsed.getNext() == null && parsed.getFirstChild() != null && parsed.getFirstChild().equals(parsed.getLastChild()) && parsed.getFirstChild().getNext() == null && parsed.getFirstChild().getFirstChild() != null && parsed.getFirstChild().getFirstChild().equals(parsed.getFirstChild().getLastChild()) && parsed.getFirstChild().getFirstChild() instanceof Text) {
            // For example, "hello" parses to one paragraph holding one Text node and is returned
            // unchanged. "**hi**" puts a StrongEmphasis node in the paragraph, so it takes the
            // HTML path.
            return new SpannedString(markdown);
        }
        else
        {
            // A new parser and a new renderer are built on each call; nothing is cached between
            // calls.
            HtmlRenderer renderer = HtmlRenderer.builder().build();
            // Render to HTML without leading or trailing whitespace.
            return Html.fromHtml(renderer.render(parsed).trim());
        }
    }

    /**
     * The reply listeners read from this same model when they look up the clicked item.
     */
    public final FeedbackListModel model;

    /**
     * Receives each FeedbackReplyContext built by a reply button.
     */
    public final MainThreadBus handler;
    
    private static final int IMAGE_PRIORITY = 100;

    /**
     * Ten minutes, 600000 ms, passed as the profile photo task's timeout.
     */
    private static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10);
}
