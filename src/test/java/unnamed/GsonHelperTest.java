/*
 * Parses a list reply with GsonHelper, writes it back out with plain Gson and parses that again,
 * asserting the same values from both passes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alretix.vein.app.net.DataListEntity;
import com.alretix.vein.model.friends.FriendTagListEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class GsonHelperTest {

    /**
     * TypeToken keeps the generic element type that a plain Class would lose, so each element of
     * data decodes as FriendTagListEntity.
     */
    private static final Type TAG_LIST = new TypeToken<DataListEntity<FriendTagListEntity>>() {}.getType();

    @Test
    public void listReplyRoundTrips() {
        // The input mixes a string tagId with a numeric one, leaves out total in the second item,
        // and adds a field that the entity lacks.
        String json = "{\"result\":1,\"errorMessage\":null,\"unknown\":5,\"data\":["
                + "{\"tagId\":\"7\",\"tagName\":\"同事\",\"total\":3},{\"tagId\":8,\"tagName\":\"同学\"}]}";

        DataListEntity<FriendTagListEntity> reply = new GsonHelper().fromJson(json, TAG_LIST);
        DataListEntity<FriendTagListEntity> again = new GsonHelper().fromJson(new Gson().toJson(reply), TAG_LIST);

        for (DataListEntity<FriendTagListEntity> entity : new DataListEntity[]{reply, again}) {
            assertEquals(1, entity.getResult());
            assertNull(entity.getErrorMessage());
            assertEquals(2, entity.getData().size());
            assertEquals("同事", entity.getData().get(0).getTagName());
            assertEquals(3, entity.getData().get(0).getTotal());
            // The numeric tagId 8 is read as the string "8", and the missing total reads as 0.
            assertEquals("8", entity.getData().get(1).getTagId());
            assertEquals(0, entity.getData().get(1).getTotal());
        }
    }
}
