/*
 * View model for the forward screen. init fills items with a create-group row followed by one row
 * per host conversation. Each row's selection callback adds its conversation to
 * selectedConversations or removes it. submit turns that list into ForwardDestinationInfo entries
 * and hands them to the host's forward.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.vein.ui.chat.multiple.forward.ForwardDestinationInfo;

import java.util.ArrayList;
import java.util.List;

public class ForwardViewModel extends BaseViewModel<ForwardDestinationView> {

    public ItemList<ListItem> items = new ItemArrayList<>();

    /**
     * Kept in the order rows were selected. Deselecting drops the first equal element through
     * List.remove(Object).
     */
    private List<Conversation> selectedConversations = new ArrayList<>();

    public ObservableBoolean submitting = new ObservableBoolean();

    public ForwardViewModel(ForwardDestinationView host) {
        super(host);
    }

    @Override
    public void init() {
        super.init();
        // Rows are built in init, not in the constructor, so items stays empty until init runs.
        items.add(new ForwardCreateItemViewModel(getView()));
        List<Conversation> conversations = getView().getConversations();
        for (Conversation conversation : conversations) {
            ForwardRecentItemViewModel item = new ForwardRecentItemViewModel(getView(), conversation) {
                @Override
                protected void onSelectionChanged(Conversation conversation, boolean selected) {
                    if (selected) {
                        selectedConversations.add(conversation);
                    } else {
                        selectedConversations.remove(conversation);
                    }
                }
            };
            items.add(item);
        }
    }

    public void submit() {
        // submitting is set around the forward call and is false again by the time submit returns.
        submitting.set(true);
        ArrayList<ForwardDestinationInfo> forwardInfos = new ArrayList<>();
        for (Conversation item : selectedConversations) {
            // Only the id and type of each conversation are passed on, in selection order. An
            // empty selection still calls forward, with an empty list.
            forwardInfos.add(new ForwardDestinationInfo(item.getId(), item.getType()));
        }
        getView().forward(forwardInfos);
        submitting.set(false);
    }

}
