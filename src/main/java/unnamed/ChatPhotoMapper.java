/*
 * Turns a chat message into the photo info used by the media gallery. It reads the message's
 * attachment array by fixed positions 0 to 5, so that array needs at least six entries.
 */
package unnamed;

import com.alretix.android.yuri.im.Message;
import com.alretix.vein.ui.chat.multiple.ChatPhotoInfo;

public class ChatPhotoMapper {

    public static final Integer[] INDICES = new Integer[]{0, 1, 2};

    public static ChatPhotoInfo toPhotoInfo(Message message) {
        String[] values = message.getAttachmentInfo();
        // The constructor receives positions 0, 2, 1, 3 in that order, so entries 1 and 2 are
        // passed swapped.
        ChatPhotoInfo info = new ChatPhotoInfo(values[0], values[2], values[1], values[3]);
        info.setTitle(message.getId());
        info.setVideo(message.getType() == Message.Type.VIDEO);
        info.setExtension(values[4]);
        info.setSize(values[5]);
        info.setOriginal(message.getDirect() == Message.Direct.OUT);
        return info;
    }
}
