/*
 * One cell of the chat's function panel. functionType picks the action run on click through the
 * host's MediaPicker: 0 opens the album, while 1 and 2 start a capture.
 */
package unnamed;

import com.alretix.vein.R;

public class FunctionItemViewModel extends BaseViewModel<ChatView> implements ListItem {
    public final int functionType;

    public FunctionItemViewModel(ChatView host, int functionType) {
        super(host);
        this.functionType = functionType;
    }

    public void onClick() {
        // With MediaPickerPresenter, capture option 0 takes a photo and option 1 records video.
        // Any functionType other than 0, 1 or 2 does nothing.
        switch (functionType) {
            case 0:
                getView().getMoreHelper().openAlbum();
                break;
            case 1:
                // Both captures need every permission that hasPermissions checks. If one is
                // missing, the same capture is passed as the callback to run after the grant.
                if (getView().getMoreHelper().hasPermissions()) {
                    getView().getMoreHelper().onCaptureOption(0);
                } else {
                    getView().getMoreHelper().requestCameraPermission(() -> getView().getMoreHelper().onCaptureOption(0));
                }
                break;
            case 2:
                if (getView().getMoreHelper().hasPermissions()) {
                    getView().getMoreHelper().onCaptureOption(1);
                } else {
                    getView().getMoreHelper().requestCameraPermission(() -> getView().getMoreHelper().onCaptureOption(1));
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat_function;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
