/*
 * Builds the end-of-game score screen, a vertical panel holding one bar graph, and serves as that
 * graph's data model. Each seat gets one bar of two stacked segments: the match score before this
 * game, then the points this game added. The top of the bar therefore equals the current match
 * score and carries it as its label. Values are read from the game model taken from the
 * application when the panel is created.
 */
package org.fenrenex.android.games.chinese10;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.graph.BarGraph;
import org.fenrenex.android.graph.BarGraphModel;
import org.fenrenex.android.graph.FenreNexBarGraphVisuals;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10EndGamePanel implements AndroidGuiComponent, BarGraphModel {

	private final GameApplication appl;

	private final Chinese10Model model;

	private final LinearLayout panel;

	private final BarGraph barGraph;

	public Chinese10EndGamePanel(FenreNexActivity activity) {
		this.appl = activity.getGameApplication();
		// Fetched once, so the panel reads the model that was current when it was created.
		this.model = (Chinese10Model) appl.getGameModel();
		this.panel = new LinearLayout(activity);
		panel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		this.barGraph = new BarGraph(activity);
		barGraph.setVisuals(new FenreNexBarGraphVisuals(activity));
		// The graph calls back into this panel for counts, values and labels.
		barGraph.setModel(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		layoutParams.leftMargin = 10;
		barGraph.setLayoutParams(layoutParams);
		panel.addView(barGraph);
	}

	@Override
	public View getView() {
		return panel;
	}

	@Override
	public int getBarCount() {
		return Chinese10Rules.SEAT_COUNT;
	}

	@Override
	public float getMaxValue() {
		// Fixed scale: every bar is drawn against the match score.
		return Chinese10Rules.MATCH_SCORE;
	}

	@Override
	public float getBarSegmentValue(int bar, int index) {
		int score = model.getGameScore(bar);
		// Segment 0 is the earlier match score, e.g. match 45 and game 12 give 33, then segment 1
		// stacks 12 on top to reach 45.
		if (index == 0)
			return model.getMatchScore(bar) - score;
		else
			return score;
	}

	@Override
	public String getBarSegmentValueLabel(int bar, int index) {
		// Only the top segment is labelled, and it shows the full match total, 45 in the example
		// above.
		if (index == 1)
			return String.valueOf(model.getMatchScore(bar));
		return null;
	}

	@Override
	public String getBarValueLabel(int bar) {
		// This game's gain with a plus sign, e.g. "+12".
		return "+" + String.valueOf(model.getGameScore(bar));
	}

	@Override
	public String getBarTitle(int bar) {
		String title;
		// Bar 0 uses the shared player string, bars 1 to 3 use robot names, and any other index
		// throws with the index as its message.
		switch (bar) {
		case 0:
			title = panel.getContext().getResources().getString(org.fenrenex.android.R.string.g4a_player);
		break;
		case 1:
		case 2:
		case 3:
			title = appl.getTranslatedRobotName(bar);
		break;
		default:
			throw new RuntimeException(String.valueOf(bar));
		}
		return title;
	}

	@Override
	public int getBarSegmentCount(int bar) {
		return 2;
	}

}
