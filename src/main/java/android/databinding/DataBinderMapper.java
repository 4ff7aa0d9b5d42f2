/*
 * Turns a layout resource id, and the root view inflated from it, into that layout's binding
 * object. It also answers the two lookups the binding runtime makes by name: tag text to layout
 * id, and BR id to property name. getDataBinder picks a class name per layout in one switch.
 * create then loads that class by reflection, after checkTag confirms the root view carries the
 * tag of the same layout. getLayoutId reads the R.layout field named inside a tag, so a tag it
 * accepts resolves to an id the switch can look up. The class keeps no mutable state.
 */
package android.databinding;

import android.view.View;

import com.alretix.vein.R;

/**
 * What the binding compiler generates for the app and the 1.3.1 runtime loads by this name: the
 * binding class of each data-binding layout (root tag "layout/NAME_0"). Layouts the table does not
 * name get no binding (null).
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /** BR names by id, as BR declares them; 20 is unused. */
    private static final String[] BR_NAMES = {
            "_all", "icon", "backgroundColor", "background", "text", "textColor", "dialog",
            "loading", "visible", "btnEnabled", "checked", "enabled", "iconVisible", "textVisible",
            "itemId", "onBtnClick", "onOptionClick", "content", "arrowDrawable", "label", null,
            "subtitle", "title", "viewModel"
    };

    /**
     * Maps one layout id to one binding class name and hands the rest to create, passing component
     * and view through unchanged. Trace: R.layout.activity_login selects "LoginBinding", so create
     * loads unnamed.LoginBinding and calls its (DataBindingComponent, View) constructor. A failure
     * inside create is thrown rather than turned into null, so null from this method only ever
     * means the id is not listed.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Java accepts these case labels only because each R.layout field is a compile-time
        // constant, and it rejects duplicate labels, so two layouts can never share a slot here;
        // the order of the cases does not change which one matches.
        switch (layoutId) {
            case R.layout.activity_ability_detail:
                // Only the simple class name is written here; create adds the package prefix and
                // resolves the class on each call, not when the mapper class loads.
                return create("AbilityDetailBinding", component, view, layoutId);
            case R.layout.activity_about:
                return create("AboutBinding", component, view, layoutId);
            case R.layout.activity_ability_to_be_interested:
                // Related layouts get separate classes told apart by a trailing digit, as
                // AbilityDetailBinding, AbilityDetailBinding2, AbilityDetailBinding3 and
                // AbilityDetailBinding4 show; changing one string points the layout at a different
                // class without any compile error.
                return create("AbilityDetailBinding2", component, view, layoutId);
            case R.layout.activity_account_details:
                return create("AccountDetailsBinding", component, view, layoutId);
            case R.layout.activity_add_friend:
                return create("LeaveMessageBinding", component, view, layoutId);
            case R.layout.activity_add_member:
                return create("ContactListBinding", component, view, layoutId);
            case R.layout.activity_balance_withdraw_deposit:
                return create("WithdrawBinding", component, view, layoutId);
            case R.layout.activity_billing_details:
                return create("BillDetailBinding", component, view, layoutId);
            case R.layout.activity_black_list:
                return create("ContactListBinding2", component, view, layoutId);
            case R.layout.activity_chat_choose_member:
                return create("ChatOptionsBinding", component, view, layoutId);
            case R.layout.activity_chat_forward:
                return create("GroupChooserBinding", component, view, layoutId);
            case R.layout.activity_chat_group:
                return create("ChatSettingsBinding", component, view, layoutId);
            case R.layout.activity_chat_p2p:
                return create("ChatDetailBinding", component, view, layoutId);
            case R.layout.activity_chat_referral:
                return create("ChatSettingsBinding2", component, view, layoutId);
            case R.layout.activity_choose_friend:
                return create("ContactListBinding3", component, view, layoutId);
            case R.layout.activity_city_picker:
                return create("FriendInfoBinding", component, view, layoutId);
            case R.layout.activity_common_friends:
                return create("ItemListBinding", component, view, layoutId);
            case R.layout.activity_create_tag:
                return create("ListRefreshBinding", component, view, layoutId);
            case R.layout.activity_debug_crash_error:
                return create("ExceptionBinding", component, view, layoutId);
            case R.layout.activity_discover_search:
                return create("DiscoverBinding", component, view, layoutId);
            case R.layout.activity_discover_search_result:
                return create("SearchResultBinding", component, view, layoutId);
            case R.layout.activity_edit_ability:
                return create("AbilityEditBinding", component, view, layoutId);
            case R.layout.activity_edit_personal_info:
                return create("PersonalInfoEditBinding", component, view, layoutId);
            case R.layout.activity_edit_short_filed:
                return create("TitledEditBinding", component, view, layoutId);
            case R.layout.activity_friend_add:
                return create("FriendRequestBinding", component, view, layoutId);
            case R.layout.activity_friend_add_by_phone:
                return create("SearchBarBinding", component, view, layoutId);
            case R.layout.activity_friend_contact:
                return create("FriendInfoBinding2", component, view, layoutId);
            case R.layout.activity_friend_detail:
                return create("AbilityDetailBinding3", component, view, layoutId);
            case R.layout.activity_friend_edit_remark:
                return create("RemarkEditBinding", component, view, layoutId);
            case R.layout.activity_friend_list:
                return create("ContactsBinding", component, view, layoutId);
            case R.layout.activity_friend_list_by_tag:
                return create("LoadMoreListBinding", component, view, layoutId);
            case R.layout.activity_friend_new:
                return create("NewFriendBinding", component, view, layoutId);
            case R.layout.activity_friend_perhaps:
                return create("ContactSearchBinding", component, view, layoutId);
            case R.layout.activity_friend_platform:
                return create("FriendDetailBinding", component, view, layoutId);
            case R.layout.activity_friend_tag:
                return create("TagListBinding", component, view, layoutId);
            case R.layout.activity_home:
                return create("HomeTabBinding", component, view, layoutId);
            case R.layout.activity_hot_word_detail:
                return create("ListWithTitleBinding", component, view, layoutId);
            case R.layout.activity_integral_detail:
                return create("SwipeListBinding", component, view, layoutId);
            case R.layout.activity_invite_friends:
                return create("InviteFriendBinding", component, view, layoutId);
            case R.layout.activity_leave_message:
                return create("LeaveMessageBinding2", component, view, layoutId);
            case R.layout.activity_login:
                return create("LoginBinding", component, view, layoutId);
            case R.layout.activity_my_publish:
                return create("MyPublishBinding", component, view, layoutId);
            case R.layout.activity_my_share:
                return create("ShareBinding", component, view, layoutId);
            case R.layout.activity_my_wallet:
                return create("WalletBinding", component, view, layoutId);
            case R.layout.activity_need_detail:
                return create("AbilityDetailBinding4", component, view, layoutId);
            case R.layout.activity_option:
                return create("OptionListBinding", component, view, layoutId);
            case R.layout.activity_order_buy:
                return create("OrderTabBinding", component, view, layoutId);
            case R.layout.activity_order_buy_detail:
                return create("OrderDetailBinding", component, view, layoutId);
            case R.layout.activity_order_comment:
                return create("CommentEditBinding", component, view, layoutId);
            case R.layout.activity_order_place:
                // A name need not follow the XxxBinding pattern: create only requires that the
                // class exists under the prefixed package, extends ViewDataBinding and has a
                // public (DataBindingComponent, View) constructor.
                return create("ViewDataBindingImpl_OrderDetail", component, view, layoutId);
            case R.layout.activity_order_sell:
                return create("ViewDataBindingImpl_TabPage", component, view, layoutId);
            case R.layout.activity_order_sell_detail:
                return create("ViewDataBindingImpl_OrderAction", component, view, layoutId);
            case R.layout.activity_order_view_comment:
                return create("FeedbackDetailBinding", component, view, layoutId);
            case R.layout.activity_personal_privacy:
                return create("PrivacySettingsBinding", component, view, layoutId);
            case R.layout.activity_privacy:
                return create("PrivacyEntryBinding", component, view, layoutId);
            case R.layout.activity_publish_ability_tag_tree:
                return create("ContactListBinding4", component, view, layoutId);
            case R.layout.activity_publish_ability_tag_tree_two:
                return create("GroupListBinding", component, view, layoutId);
            case R.layout.activity_publish_requirement:
                return create("PublishAbilityBinding", component, view, layoutId);
            case R.layout.activity_quick_publish_requirement:
                return create("PublishRewardBinding", component, view, layoutId);
            case R.layout.activity_register:
                return create("RegisterFormBinding", component, view, layoutId);
            case R.layout.activity_relation_privacy:
                return create("PrivacySettingsBinding2", component, view, layoutId);
            case R.layout.activity_relation_privacy_detail:
                return create("PrivacyRelationBinding", component, view, layoutId);
            case R.layout.activity_simple_web:
                return create("WebPageBinding", component, view, layoutId);
            case R.layout.activity_system_setting:
                return create("SettingsBinding", component, view, layoutId);
            case R.layout.activity_update_password:
                return create("ResetPasswordBinding", component, view, layoutId);
            case R.layout.activity_user_feedback:
                return create("FeedbackBinding", component, view, layoutId);
            case R.layout.activity_welcome:
                return create("LogoBinding", component, view, layoutId);
            case R.layout.activtiy_platform_recommend:
                return create("RecommendListBinding", component, view, layoutId);
            case R.layout.activtiy_platform_recommend_more:
                return create("TitleListBinding", component, view, layoutId);
            case R.layout.contact_recycler_view:
                return create("ContactSideBarBinding", component, view, layoutId);
            case R.layout.dialog_bottom:
                return create("PopupDialogBinding", component, view, layoutId);
            case R.layout.dialog_content:
                return create("DialogContentBinding", component, view, layoutId);
            case R.layout.dialog_popup:
                return create("CardDialogBinding", component, view, layoutId);
            case R.layout.fragment_ability_message_comment:
                return create("ContentTextBinding", component, view, layoutId);
            case R.layout.fragment_chat:
                return create("ChatInputBinding", component, view, layoutId);
            case R.layout.fragment_chat_expression_child:
                return create("ItemListBinding2", component, view, layoutId);
            case R.layout.fragment_chat_expression_parent:
                return create("DotPagerBinding", component, view, layoutId);
            case R.layout.fragment_chat_function_page:
                return create("GroupListBinding2", component, view, layoutId);
            case R.layout.fragment_conversation:
                return create("OptionListBinding2", component, view, layoutId);
            case R.layout.fragment_discover:
                return create("TabPagerBinding", component, view, layoutId);
            case R.layout.fragment_discover_need:
                return create("RefreshListBinding", component, view, layoutId);
            case R.layout.fragment_discover_recommend:
                return create("RefreshPageBinding", component, view, layoutId);
            case R.layout.fragment_friend_ability:
                return create("FriendAbilityPageBinding", component, view, layoutId);
            case R.layout.fragment_friend_info:
                return create("FriendInfoPageBinding", component, view, layoutId);
            case R.layout.fragment_friend_need:
                return create("FriendNeedPageBinding", component, view, layoutId);
            case R.layout.fragment_mine:
                return create("ProfileBinding", component, view, layoutId);
            case R.layout.fragment_my_publish_ability:
                return create("RefreshRecyclerBinding", component, view, layoutId);
            case R.layout.fragment_my_publish_requirement:
                return create("RefreshLoadMoreBinding", component, view, layoutId);
            case R.layout.fragment_order_buy:
                return create("TextRecyclerBinding", component, view, layoutId);
            case R.layout.fragment_order_sell:
                return create("RefreshListBinding2", component, view, layoutId);
            case R.layout.item_ability_message_comment:
                return create("StarCommentItemBinding", component, view, layoutId);
            case R.layout.item_ability_to_be_interested:
                return create("ClickableTextBinding", component, view, layoutId);
            case R.layout.item_account_details:
                return create("BillDetailItemBinding", component, view, layoutId);
            case R.layout.item_chat_emoji:
                return create("EmojiItemBinding", component, view, layoutId);
            case R.layout.item_chat_expression_tab:
                return create("ExpressionTabItemBinding", component, view, layoutId);
            case R.layout.item_chat_forward_create:
                return create("ForwardCreateItemBinding", component, view, layoutId);
            case R.layout.item_chat_forward_recent:
                return create("ForwardRecentItemBinding", component, view, layoutId);
            case R.layout.item_chat_function:
                return create("FunctionItemBinding", component, view, layoutId);
            case R.layout.item_chat_message_media:
                return create("ChatMediaBinding", component, view, layoutId);
            case R.layout.item_chat_message_receiver:
                return create("ItemChatMessageBinding", component, view, layoutId);
            case R.layout.item_chat_message_sender:
                return create("ChatMessageItemBinding", component, view, layoutId);
            case R.layout.item_chat_tip:
                return create("TextLabelBinding", component, view, layoutId);
            case R.layout.item_city_picker:
                return create("CityItemBinding", component, view, layoutId);
            case R.layout.item_common_friends:
                return create("SubmitBarBinding", component, view, layoutId);
            case R.layout.item_conversation:
                return create("MessageItemBinding", component, view, layoutId);
            case R.layout.item_create_tag:
                return create("SystemMessageBinding", component, view, layoutId);
            case R.layout.item_create_tag_foot:
                return create("CommonTextBinding", component, view, layoutId);
            case R.layout.item_create_tag_head:
                return create("EditTextBinding", component, view, layoutId);
            case R.layout.item_dialog_buttons:
                return create("DialogButtonsBinding", component, view, layoutId);
            case R.layout.item_dialog_input:
                return create("InputFieldBinding", component, view, layoutId);
            case R.layout.item_dialog_option:
                return create("SelectableTextBinding", component, view, layoutId);
            case R.layout.item_dialog_order_cancel:
                return create("ReasonDialogBinding", component, view, layoutId);
            case R.layout.item_dialog_order_pay:
                return create("PayChannelBinding", component, view, layoutId);
            case R.layout.item_dialog_order_refund_detail:
                return create("OrderPriceBinding", component, view, layoutId);
            case R.layout.item_dialog_order_refund_submit:
                return create("RefundReasonBinding", component, view, layoutId);
            case R.layout.item_dialog_progress_bar:
                return create("DownloadProgressBinding", component, view, layoutId);
            case R.layout.item_dialog_share:
                return create("ImageButtonsBinding", component, view, layoutId);
            case R.layout.item_dialog_title:
                return create("TruncatedTextBinding", component, view, layoutId);
            case R.layout.item_discover_hot_word:
                return create("SingleTextBinding", component, view, layoutId);
            case R.layout.item_discover_hot_words:
                // If the named class does not extend ViewDataBinding, the cast in create throws
                // ClassCastException, which neither catch there handles, so it reaches the
                // inflating caller unwrapped.
                return create("ViewBindingFrameLayout", component, view, layoutId);
            case R.layout.item_discover_need:
                return create("ItemCardBinding", component, view, layoutId);
            case R.layout.item_discover_platform_recom_abilitys:
                return create("SectionBinding", component, view, layoutId);
            case R.layout.item_discover_platform_recommend:
                return create("CardItemBinding", component, view, layoutId);
            case R.layout.item_discover_recommend:
                return create("DiscoverRecommendItemBinding", component, view, layoutId);
            case R.layout.item_discover_search:
                return create("DiscoverSearchItemBinding", component, view, layoutId);
            case R.layout.item_discover_search_tab:
                return create("SearchTabItemBinding", component, view, layoutId);
            case R.layout.item_friend:
                return create("FriendTypeBinding", component, view, layoutId);
            case R.layout.item_friend_ability:
                return create("ImageListItemBinding", component, view, layoutId);
            case R.layout.item_friend_detail_tab:
                return create("TabCardBinding", component, view, layoutId);
            case R.layout.item_friend_list_by_tag:
                return create("ImageItemBinding", component, view, layoutId);
            case R.layout.item_friend_list_by_tag_foot:
                return create("AddFriendTagBinding", component, view, layoutId);
            case R.layout.item_friend_list_by_tag_head:
                return create("SearchInputBinding", component, view, layoutId);
            case R.layout.item_friend_need:
                return create("ExpiryInfoBinding", component, view, layoutId);
            case R.layout.item_friend_perhaps:
                return create("FriendItemBinding", component, view, layoutId);
            case R.layout.item_friend_request:
                return create("ReviewStatusBinding", component, view, layoutId);
            case R.layout.item_friend_top:
                return create("TopFunctionItemBinding", component, view, layoutId);
            case R.layout.item_friend_top_placeholder:
                return create("ItemDividerBinding", component, view, layoutId);
            case R.layout.item_frieng_tag:
                return create("BracketedTextBinding", component, view, layoutId);
            case R.layout.item_gold:
                return create("TransactionInfoBinding", component, view, layoutId);
            case R.layout.item_group_member:
                return create("MemberAvatarBinding", component, view, layoutId);
            case R.layout.item_home_tab:
                return create("HomeTabItemBinding", component, view, layoutId);
            case R.layout.item_invite_friends:
                return create("InviteFriendItemBinding", component, view, layoutId);
            case R.layout.item_load_more:
                return create("RefreshLoadMoreFooterBinding", component, view, layoutId);
            case R.layout.item_load_more_deprecated:
                return create("LoadMoreFooterBinding", component, view, layoutId);
            case R.layout.item_mine_black_friend:
                return create("BlackFriendItemBinding", component, view, layoutId);
            case R.layout.item_mine_privacy_detail:
                return create("PrivacyDetailItemBinding", component, view, layoutId);
            case R.layout.item_mine_privacy_relation:
                return create("PrivacyRelationItemBinding", component, view, layoutId);
            case R.layout.item_my_publish_ability:
                return create("CardItemBinding2", component, view, layoutId);
            case R.layout.item_my_publish_ability_image:
                return create("ImageItemBinding2", component, view, layoutId);
            case R.layout.item_my_publish_ability_tag_tree:
                return create("ClickableTextBinding2", component, view, layoutId);
            case R.layout.item_my_publish_ability_tag_tree_two:
                return create("ClickableLabelBinding", component, view, layoutId);
            case R.layout.item_my_publish_options_ability_dialog:
                return create("FourButtonItemBinding", component, view, layoutId);
            case R.layout.item_my_publish_options_requirement_dialog:
                return create("ThreeButtonItemBinding", component, view, layoutId);
            case R.layout.item_my_publish_requirement:
                return create("CardItemBinding3", component, view, layoutId);
            case R.layout.item_my_publish_requirement_image:
                return create("ImageItemBinding3", component, view, layoutId);
            case R.layout.item_option_in_page:
                return create("ToggleItemBinding", component, view, layoutId);
            case R.layout.item_order_buy:
                return create("OrderItemBinding", component, view, layoutId);
            case R.layout.item_order_detail:
                return create("OrderDetailBinding2", component, view, layoutId);
            case R.layout.item_order_progress:
                return create("OrderProgressBinding", component, view, layoutId);
            case R.layout.item_order_sell:
                return create("OrderItemBinding2", component, view, layoutId);
            case R.layout.item_privacy_choose_friend:
                return create("ProductItemBinding", component, view, layoutId);
            case R.layout.item_referral_detail:
                return create("ReferralMemberBinding", component, view, layoutId);
            case R.layout.item_referral_progress:
                return create("StatusItemBinding", component, view, layoutId);
            case R.layout.part_discover_search_box:
                return create("EditTextBinding2", component, view, layoutId);
            case R.layout.view_btn_submit:
                return create("SubmitButtonBinding", component, view, layoutId);
            case R.layout.view_load_more:
                return create("LoadMoreBinding", component, view, layoutId);
            case R.layout.view_loading:
                return create("VisibilityImageBinding", component, view, layoutId);
            case R.layout.view_net_connect_hint:
                return create("TextWithVisibilityBinding", component, view, layoutId);
            case R.layout.view_subtitle:
                return create("OptionItemBinding", component, view, layoutId);
            case R.layout.view_title_bar:
                return create("TitleBarBinding", component, view, layoutId);
            case R.layout.view_verification_code_box:
                // A new data-binding layout needs a case here as well; without one, its inflation
                // gets null back even when its binding class is built.
                return create("VerificationCodeBoxBinding", component, view, layoutId);
        }
        // The single miss path, taken by every id with no case, including the 0 that getLayoutId
        // returns for a tag it cannot read.
        return null;
    }

    /**
     * Made by name, so the mapper builds while some binding classes are still out of the build;
     * a layout whose binding is not built fails here when it is inflated.
     */
    private static ViewDataBinding create(String binding, DataBindingComponent component, View view,
            int layoutId) {
        // Arguments are evaluated before the call, so the steps run in this order: the class is
        // looked up, its constructor is found, checkTag validates the view, then the constructor
        // runs. A missing class therefore fails before the tag is examined, and a bad tag fails
        // before any binding object exists. checkTag's exceptions are not reflective ones, so they
        // pass through both catches unchanged.
        try {
            // getConstructor finds only a public constructor whose parameter types are exactly
            // DataBindingComponent and View, in that order; any other signature ends in
            // NoSuchMethodException.
            return (ViewDataBinding) Class.forName("unnamed." + binding)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, checkTag(view, layoutId));
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A RuntimeException thrown by the binding's constructor is rethrown as itself, so
            // callers see its real type; anything else it throws, checked exception or Error, is
            // wrapped once in a RuntimeException. This catch must stay above the next one, because
            // InvocationTargetException is itself a ReflectiveOperationException and Java rejects
            // a subclass catch placed after its superclass.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Covers the lookup failures: ClassNotFoundException when the named class is absent,
            // NoSuchMethodException, IllegalAccessException and InstantiationException. Each is
            // wrapped so that create declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /** No layout of the app has a merge root, so no binding spans several root views. */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // Ignores both views and layoutId, so even an id that the single-view overload lists gets
        // null through this path.
        return null;
    }

    /**
     * Extracts NAME from a tag shaped "layout/NAME_0" and looks up R.layout.NAME by reflection.
     * Trace: "layout/activity_login_0" keeps characters 7 up to length minus 2, giving
     * "activity_login", and returns that field's int. The '/' that ends the prefix can never be
     * the '_' that starts the suffix, so any tag passing the check is at least 9 characters and
     * the substring bounds never cross. The shortest such tag, "layout/_0", yields an empty name
     * that getField rejects.
     */
    int getLayoutId(String tag) {
        // A null tag, any other prefix, or a suffix other than "_0" all map to 0 without touching
        // reflection.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // getInt(null) reads a static field, so no R.layout instance is needed; the lookup is
            // repeated on every call, with no cache.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A name with no matching field ends here; Android resource ids are never 0, so
            // getDataBinder has no case for this value and answers null.
            return 0;
        }
    }

    /**
     * Bounds-checked array lookup: negative ids and ids of 24 or more give null, as does id 20,
     * whose slot is empty. Trace: 23 gives "viewModel" and 0 gives "_all".
     */
    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }

    /**
     * Confirms the root view is the one inflated for layoutId before a binding is built on it. It
     * returns the same view, so the check can sit inline as a constructor argument in create.
     */
    private static View checkTag(View view, int layoutId) {
        Object tag = view.getTag();
        // A view with no tag at all fails with a plain RuntimeException, distinct from the
        // IllegalArgumentException thrown for a tag that is present but wrong.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The expected tag is rebuilt from the resource entry name of layoutId, the inverse of
        // getLayoutId: the id of activity_login gives "layout/activity_login_0".
        // getResourceEntryName throws Resources.NotFoundException for an unknown id, but create is
        // only reached from switch cases naming R.layout entries.
        String layout = view.getResources().getResourceEntryName(layoutId);
        // Calling equals on the built string lets a non-String tag simply compare unequal, so a
        // tag of another type, or the tag of a different layout, is rejected with a message
        // showing what was received.
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException(
                    "The tag for " + layout + " is invalid. Received: " + tag);
        }
        return view;
    }
}
