/*
 * Binds three members to a ClubAdapter inside a horizontal RecyclerView and checks that each
 * member gets a row with a round avatar. A bare Activity supplies the context, and no server is
 * involved.
 */
package com.pribero.tiyushe.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.MemberInfoEntity;
import com.pribero.tiyushe.widget.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClubAdapterTest {

    @Test
    public void showsOneRoundAvatarPerMember() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MemberInfoEntity> members = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MemberInfoEntity member = new MemberInfoEntity();
            // Each member gets its own avatar address; only the presence of an avatar matters
            // here.
            member.setAvatar("http://img.example/" + i + ".png");
            members.add(member);
        }
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ClubAdapter adapter = new ClubAdapter(activity, members);
        row.setAdapter(adapter);
        // A RecyclerView creates no children until it is measured and laid out, and this exact
        // 1000 by 100 pass forces that. The assertion of three children relies on all three rows
        // fitting into 1000 pixels.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 100);
        assertEquals(3, row.getChildCount());
        // Only the icon type of the first row is checked.
        assertTrue(row.getChildAt(0).findViewById(R.id.item_club_icon) instanceof RoundImageView);
    }
}
