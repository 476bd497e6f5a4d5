/*
 * Handles clicks on the message input widget's buttons, one instance per button, with behaviour
 * picked by a code fixed at construction. Most codes just forward to a matching callback on the
 * widget's listener (attach, camera, gallery, mention, cancel) and skip silently when no listener
 * is set. Code 1 sends: it collects the trimmed text and the reply target, resets the input, then
 * reports both. Codes 5 and 6 act on the current reply state.
 */
package messages;

import android.text.Editable;
import android.view.View;

import kotlin.text.StringsKt;

import ru.galnelio.osnova.databinding.WidgetEnterMessageBinding;
import ru.galnelio.osnova.view.widget.messages.MessageEnterView;

public final class MessageEnterClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageEnterView view;

    public MessageEnterClickListener(MessageEnterView messageEnterView, int kind) {
        this.kind = kind;
        this.view = messageEnterView;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MessageEnterView messageEnterView = this.view;
        switch (kind) {
            case 0: {
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    listener.onAttachClick();
                    return;
                }
                return;
            }
            case 1: {
                // The reply id must be captured before setReplyData(null) below, which would
                // otherwise leave nothing to read. With no reply in progress, replyToId is null.
                MessageEnterView.MessageReplyData replyData = messageEnterView.replyData;
                WidgetEnterMessageBinding binding = messageEnterView.binding;
                String replyToId = replyData != null ? replyData.id : null;
                // Text is read and trimmed before the field is cleared; for example, "  hello "
                // becomes "hello".
                String text = StringsKt.trim(String.valueOf(binding.editText.getText())).toString();
                Editable editable = binding.editText.getText();
                if (editable != null) {
                    editable.clear();
                }
                // The input is reset even when no listener is attached, so in that case the typed
                // text is lost.
                messageEnterView.setReplyToMessageMode(false);
                messageEnterView.setReplyData(null);
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    // The text passed may be empty; this branch does no emptiness check.
                    listener.onSendClick(text, replyToId);
                    return;
                }
                return;
            }
            case 2: {
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    listener.onCameraClick();
                    return;
                }
                return;
            }
            case 3: {
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    listener.onGalleryClick();
                    return;
                }
                return;
            }
            case 4: {
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    listener.onMentionClick();
                    return;
                }
                return;
            }
            case 5: {
                MessageEnterView.MessageReplyData replyData = messageEnterView.replyData;
                // onReplyClick fires only when both a reply and its id exist; otherwise the click
                // does nothing.
                if (replyData != null) {
                    String messageId = replyData.id;
                    if (messageId != null) {
                        MessageEnterView.Listener listener = messageEnterView.listener;
                        if (listener != null) {
                            listener.onReplyClick(messageId);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                int flag = MessageEnterView.DEFAULT_FLAG;
                // Unlike the send branch, this only turns reply mode off and leaves replyData set.
                messageEnterView.setReplyToMessageMode(false);
                return;
            }
            // Covers code 7 and any other value.
            default: {
                MessageEnterView.Listener listener = messageEnterView.listener;
                if (listener != null) {
                    listener.onCancelClick();
                    return;
                }
                return;
            }
        }
    }
}
