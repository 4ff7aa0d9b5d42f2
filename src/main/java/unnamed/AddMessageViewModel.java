/*
 * Posts a message on an ability or a need and keeps an unsent draft across screens. The draft
 * lives in a static field: it is saved when the screen stops and restored into content by the next
 * instance's constructor. send rejects empty and over-long text, then calls the ability or the
 * need endpoint depending on type.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityModel;
import com.alretix.vein.model.common.NeedModel;

public class AddMessageViewModel extends BaseViewModel<NeedMessageView>
        implements ActivityViewModel {

    public static String maxLength = "140";
    /**
     * Type values compared in send; any value other than TYPE_ABILITY takes the need path.
     */
    public static int TYPE_ABILITY = 0;
    public static int TYPE_NEED = 1;

    /**
     * Shared by all instances; null until the first STOP or clearDraft.
     */
    private static String savedDraft;

    private final int type;
    public final String targetId;
    private final String abilityId;
    /**
     * The draft text this screen opened with, or "" when none was saved.
     */
    public final String draftText;
    public final ObservableField<String> content = new ObservableField<>("");
    public final ObservableBoolean loading = new ObservableBoolean();

    public AddMessageViewModel(NeedMessageView view, int type, String targetId, String abilityId) {
       super(view);

        this.type = type;
        this.targetId = targetId;
        this.abilityId = abilityId;

        // After clearDraft the saved draft is "" rather than null, so this branch runs and
        // restores an empty content.
        if (savedDraft != null) {
            content.set(savedDraft);
            draftText = savedDraft;

        } else {
            draftText = "";
        }
    }

    public void send() {
        if (TextUtils.isEmpty(content.get())) {
            return;
        }

        // The limit is 140 characters: 140 passes, and 141 shows the length error.
        if (content.get().length() > Integer.valueOf(maxLength)) {
            getView().showLengthError(maxLength);

        } else {

            if (type == TYPE_ABILITY) {
                loading.set(true);

                getView().requestHttp(AbilityModel
                        .addAbilityMessage(abilityId, content.get()))
                        .emptyCallback((result, errorMessage) -> onSendResult(result, errorMessage));

            } else {
                loading.set(true);

                // Both branches pass abilityId as the target of the request.
                getView().requestHttp(NeedModel
                        .addNeedMessage(abilityId, content.get()))
                        .emptyCallback((result, errorMessage) -> onSendResult(result, errorMessage));
            }

        }
    }

    private void onSendResult(ResultEnum result, String errorMessage) {
        switch (result) {
            case SUCCESS:
                // The view gets the sent text before content is cleared.
                getView().showSentMessage(content.get());
                content.set("");
                break;
            case REQUEST_FAILURE:
            case FAILURE:
            case FINISH:
                loading.set(false);
                break;
        }
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        switch (lifeCycle) {
            case STOP:
                // Whatever content holds at stop, including "", becomes the draft for the next
                // instance.
                savedDraft = content.get();
                break;
        }
    }

    public static void clearDraft() {
        savedDraft = "";
    }
}
