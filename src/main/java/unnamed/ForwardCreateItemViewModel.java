package unnamed;

import com.alretix.vein.R;

/**
 * The first row of the forward list. A click hands control to the host through close2.
 */
public class ForwardCreateItemViewModel extends BaseViewModel<ForwardDestinationView> implements ListItem {
    public ForwardCreateItemViewModel(ForwardDestinationView host) {
        super(host);
    }

    public void onCreateClick() {
        getHost().close2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_forward_create;
    }

    @Override
    public Object getItemBinding() {
        return ItemBinder.bindingOf(this);
    }
}
