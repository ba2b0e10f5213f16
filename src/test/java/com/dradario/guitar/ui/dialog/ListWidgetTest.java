/*
 * Lays out a ListWidget of three 100-high rows in a 400 x 400 stage and drives it with stage touch
 * events. Each row's listener appends its value to consumed, so that list shows which taps
 * counted. The second test interleaves two pointers to check that the later press is ignored.
 */
package com.dradario.guitar.ui.dialog;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dradario.bundle.Consumer;
import com.dradario.core.GdxFakes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Natives;

/**
 * The shared list: a tap on a row hands its value to the listener; a row pressed while another
 * press is under way stays silent.
 */
public class ListWidgetTest {
    /**
     * Values delivered by row listeners, in order.
     */
    private final List<String> consumed = new ArrayList<>();
    private Stage stage;
    private ListWidget<String> list;

    private final class Row extends ListItem<String> {
        Row(ListWidget<String> listView, String value) {
            super(listView, new ItemStyle(), value, new Consumer<String>() {
                @Override
                public void consume(String item) {
                    consumed.add(item);
                }
            });
        }

        @Override
        protected void onValueSet(String value) {
        }

        @Override
        protected boolean containsPoint(float x, float y) {
            return true;
        }
    }

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    @Before
    public void setUp() {
        stage = GdxFakes.stage(400, 400);
        list = new ListWidget<String>(new ItemStyle()) {
            @Override
            protected ListItem<String> createItemView(String item) {
                return new Row(this, item);
            }
        };
        list.setItemSize(400, 100);
        list.setSize(400, 400);
        list.setItems(Arrays.asList("first", "second", "third"));
        stage.addActor(list);
        list.layout();
        // Three rows of 100 make the scroll table 300 high; its layout then places the rows so
        // rowY can read their y.
        list.getWidget().setSize(400, 300);
        ((ScrollTable) list.getWidget()).layout();
    }

    /** Screen y of the middle of row i (rows go down from the top of the list). */
    private int rowY(int i) {
        // Stage y grows upward and screen y downward, so screen y is 400 minus the row's bottom
        // minus half its 100 height; a row at y 100 gives 250.
        return 400 - (int) ((ScrollTable) list.getWidget()).getChildren().get(i).getY() - 50;
    }

    @Test
    public void aTapOnARowGivesItsValue() {
        stage.touchDown(200, rowY(1), 0, Input.Buttons.LEFT);
        stage.touchUp(200, rowY(1), 0, Input.Buttons.LEFT);

        assertEquals(Arrays.asList("second"), consumed);
    }

    @Test
    public void aRowPressedDuringAnotherPressIsLockedOut() {
        stage.touchDown(200, rowY(0), 0, Input.Buttons.LEFT);
        // Pointer 1 presses and releases the third row while pointer 0 still holds the first; only
        // pointer 0's release should deliver a value.
        stage.touchDown(200, rowY(2), 1, Input.Buttons.LEFT);
        stage.touchUp(200, rowY(2), 1, Input.Buttons.LEFT);
        stage.touchUp(200, rowY(0), 0, Input.Buttons.LEFT);

        assertEquals(Arrays.asList("first"), consumed);
    }
}
