/*
 * Binds template contents to the section group view and to a single section view inside a
 * Robolectric activity, then reads the rendered children by id. The messenger is reached through
 * the process-wide MessengerHolder singleton. The first test fills it with a messenger that holds
 * the bot buddy, and tearDown clears it, so the other test sees the holder with no messenger. That
 * empty holder is the default state under which the second test checks the side bar and footer.
 */
package us.zoom.zmsg.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.MessageTemplateContent;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.TemplateSectionGroup;
import us.zoom.proguard.TemplateSectionItem;
import us.zoom.proguard.TemplateSideBarInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageTemplateItemView;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * Template message views: a template message's section group renders one section view per section (loose items
 * merged into a first one), with its items, footer and side bar; an unsupported section shows its fallback text; a
 * tap on the items reaches the message list's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateSectionViewTest {

    @After
    public void tearDown() {
        // Clearing the shared holder keeps the messenger set in one test from leaking into
        // another.
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    private static TemplateSectionItem item(String text) {
        TemplateSectionItem item = new TemplateSectionItem();
        // Each item is a message-type entry that carries only text, and it is rendered as one text
        // row in the section.
        item.setType("message");
        item.setText(text);
        return item;
    }

    @Test
    public void rendersTemplateMessage() {
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.addBuddy(new ZoomBuddy("jid-bot", "Homework Bot"));
        // The avatar lookup goes through this holder, so the bot buddy must be registered before
        // the message is bound.
        MessengerHolder.getInstance().setZoomMessenger(messenger);
        MessageItem message = new MessageItem();
        message.senderId = "jid-bot";
        message.setInst(MessengerHolder.getInstance());

        MessageTemplateContent section = new MessageTemplateContent();
        section.setType("section");
        // The version 1 content is rendered normally, while the version 2 content below is
        // expected to show only its unsupported text.
        section.setVersion(1);
        section.setItems(new ArrayList<>(Arrays.asList(item("Maths: page 12"), item("Due Friday"))));
        section.setSideBarColor("#FF0000");
        // Only the footer text is set, and that alone is expected to make the footer row visible,
        // unlike the empty footer in the second test.
        section.setFooter("Class XI", null, 0, null, 1);
        MessageTemplateContent future = new MessageTemplateContent();
        future.setVersion(2);
        future.setUnsupportedText("Update to see this message");
        // The group holds one loose item followed by two contents. The loose item is wrapped into
        // a first section of its own, giving three child views.
        TemplateSectionGroup group = new TemplateSectionGroup(
                Arrays.asList(item("Homework for today"), section, future),
                new TemplateSideBarInfo("#0000FF", true, false));

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMMessageTemplateSectionGroupView groupView = new MMMessageTemplateSectionGroupView(activity);
        List<MessageItemAction> actions = new ArrayList<>();
        // Each action received is recorded, and returning true reports it as handled.
        groupView.setOnMessageActionListener((action, data) -> {
            actions.add(action);
            return true;
        });
        // The placeholder drawable is passed in, and binding happens before the view is attached
        // to the activity.
        groupView.bindSections(message, group, R.drawable.zm_image_placeholder);
        activity.setContentView(groupView);

        assertEquals(3, groupView.getChildCount());
        // the loose item goes into a merged first section
        MMMessageTemplateSectionView first = (MMMessageTemplateSectionView) groupView.getChildAt(0);
        // The first section holds only the loose item's text.
        assertEquals(Arrays.asList("Homework for today"), texts(first.findViewById(R.id.zm_msg_messages)));
        MMMessageTemplateSectionView second = (MMMessageTemplateSectionView) groupView.getChildAt(1);
        assertEquals(Arrays.asList("Maths: page 12", "Due Friday"), texts(second.findViewById(R.id.zm_msg_messages)));
        assertEquals("Class XI", ((TextView) second.findViewById(R.id.zm_mm_footer_txt)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.zm_mm_footer_linear).getVisibility());
        // With a messenger set and a side bar colour given, the side bar is shown; compare the
        // hidden side bar in the second test.
        assertEquals(View.VISIBLE, second.findViewById(R.id.zm_msg_side_bar).getVisibility());
        MMMessageTemplateSectionView third = (MMMessageTemplateSectionView) groupView.getChildAt(2);
        // The unsupported content hides its normal section layout and shows the fallback text
        // instead.
        assertEquals(View.GONE, third.findViewById(R.id.template_section_linear).getVisibility());
        assertEquals("Update to see this message",
                ((TextView) third.findViewById(R.id.template_section_unsupport_text)).getText().toString());
        // Setting the message resolves its sender through the holder, so the avatar is described
        // by the bot's name.
        first.setMessageItem(message);
        assertEquals("Homework Bot", first.getAvatarView().getContentDescription());

        // A click on the items container reaches the group's listener as a single
        // MessageItemClick.
        second.findViewById(R.id.zm_msg_messages).performClick();
        assertEquals(Arrays.asList(MessageItemAction.MessageItemClick), actions);
    }

    @Test
    public void sideBarHiddenUnderDefaultSettings() {
        MessageItem message = new MessageItem();
        // No messenger is set in the holder here, which is the state tearDown leaves.
        message.setInst(MessengerHolder.getInstance());
        MessageTemplateContent section = new MessageTemplateContent();
        section.setItems(new ArrayList<>(Arrays.asList(item("Notice"))));
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMMessageTemplateSectionView view = new MMMessageTemplateSectionView(activity);
        // The side bar info asks for a blue bar, yet under these settings the bar stays hidden.
        view.bindTemplate(message, section, new TemplateSideBarInfo("#0000FF", true, true));
        assertEquals(View.GONE, view.findViewById(R.id.zm_msg_side_bar).getVisibility());
        // no footer text, icon or time: the footer is hidden
        assertEquals(View.GONE, view.findViewById(R.id.zm_mm_footer_linear).getVisibility());
        // The items container is the template item view, the same container the first test clicks.
        assertTrue(view.findViewById(R.id.zm_msg_messages) instanceof MMMessageTemplateItemView);
    }

    private static List<String> texts(LinearLayout items) {
        List<String> out = new ArrayList<>();
        // Every child of the items container is cast to a TextView, so a child of any other type
        // fails the cast.
        for (int i = 0; i < items.getChildCount(); i++) {
            out.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
