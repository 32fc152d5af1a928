/*
 * Builds a pen stroke from tabbed controls and previews it as they change. Every slider move, tab
 * switch or key release in the dash field repaints the preview, which calls buildStroke, so the
 * zigzag always shows what Okay would give. run loads the controls from the starting stroke,
 * stores it in stroke and sets curvePanel, then shows the dialog. performOkay reads curvePanel to
 * decide whether to restyle the selected objects or only store the stroke for getStroke.
 */
package com.zalrador.display;

import com.zalrador.display.propertyPanels.CurveStylePanel;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Pen style chooser (dialog 140). The Basic tab builds a solid or dashed stroke from a width, a
 * dash pattern and a dash start; the Sloppy tab builds a SloppyStroke from a width and a
 * sloppiness. Run with a stroke, Okay gives the selected objects the new stroke; run with a
 * CurveStylePanel, the panel reads the result from getStroke.
 */
public class StrokeChooserDialog extends OkayDialog implements ChangeListener
{
    /**
     * Tab indices; they follow the order of the addTab calls below, which setStateFromStroke and
     * buildStroke rely on.
     */
    static final int BASIC = 0;
    static final int SLOPPY = 1;

    JTabbedPane tabs;
    JSlider widthSlider;
    JTextField dashField;
    JSlider phaseSlider;
    JSlider sloppyWidthSlider;
    JSlider sloppySlider;
    JPanel preview;

    // the result: the chosen stroke after Okay, the starting stroke otherwise
    Stroke stroke;
    /**
     * Set only when run was given a CurveStylePanel; performOkay then leaves the selected objects
     * alone.
     */
    CurveStylePanel curvePanel;

    public StrokeChooserDialog(Frame f)
    {
        super(f, DialogManager.getDialogString("StrokeChooserTitle"), true);

        widthSlider = makeSlider(1, 10, 1);
        dashField = new JTextField(10);
        // A text field fires no ChangeEvent, so each key release repaints the preview and a typed
        // pattern shows before Okay.
        dashField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) { preview.repaint(); }
        });
        phaseSlider = makeSlider(0, 20, 0);

        JPanel basicPanel = new JPanel(new GridLayout(3, 1));
        basicPanel.add(titled(widthSlider, "StrokeChooserBasicWidthLabel"));
        basicPanel.add(titled(dashField, "StrokeChooserBasicDashArrayLabel"));
        basicPanel.add(titled(phaseSlider, "StrokeChooserBasicDashPhaseLabel"));

        sloppyWidthSlider = makeSlider(1, 10, 1);
        sloppySlider = makeSlider(0, 10, 0);
        // Text labels at 0, 5 and 10 take the place of the slider's numeric labels.
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0), new JLabel(DialogManager.getDialogString("StrokeChooserSloppyMinLabel")));
        labels.put(new Integer(5), new JLabel(DialogManager.getDialogString("StrokeChooserSloppyMidLabel")));
        labels.put(new Integer(10), new JLabel(DialogManager.getDialogString("StrokeChooserSloppyMaxLabel")));
        sloppySlider.setLabelTable(labels);

        JPanel sloppyPanel = new JPanel(new GridLayout(2, 1));
        sloppyPanel.add(titled(sloppyWidthSlider, "StrokeChooserSloppyWidthLabel"));
        sloppyPanel.add(titled(sloppySlider, "StrokeChooserSloppyLabel"));

        tabs = new JTabbedPane();
        tabs.addTab(DialogManager.getDialogString("StrokeChooserTabBasic"), basicPanel);
        tabs.addTab(DialogManager.getDialogString("StrokeChooserTabSloppy"), sloppyPanel);
        // Switching tabs repaints because buildStroke chooses its stroke type from the selected
        // tab.
        tabs.addChangeListener(this);

        // a zigzag drawn in the stroke being built
        preview = new JPanel() {
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                GeneralPath path = new GeneralPath();
                int w = getWidth(), h = getHeight();
                // Three legs 15 pixels from the top and bottom edges; at 260 by 80 the points are
                // (10,65), (86,15), (173,65) and (250,15).
                path.moveTo(10, h - 15);
                path.lineTo(w / 3, 15);
                path.lineTo(2 * w / 3, h - 15);
                path.lineTo(w - 10, 15);
                // The stroke is rebuilt on every paint, so the preview needs no stored state.
                g2.setStroke(buildStroke());
                g2.setColor(java.awt.Color.black);
                g2.draw(path);
            }
        };
        preview.setPreferredSize(new Dimension(260, 80));
        preview.setBackground(java.awt.Color.white);
        preview.setBorder(BorderFactory.createEtchedBorder());

        contentPane.add("North", tabs);
        contentPane.add("Center", preview);
    }

    JSlider makeSlider(int min, int max, int value)
    {
        JSlider slider = new JSlider(min, max, value);
        slider.setFont(DialogManager.getFont("DefaultFont"));
        // A span above 10 gets ticks every 5 and snaps to them: the 0 to 20 phase slider takes
        // only 0, 5, 10, 15 and 20, while the 1 to 10 sliders step by 1.
        slider.setMajorTickSpacing(max - min > 10 ? 5 : 1);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        slider.setSnapToTicks(true);
        slider.addChangeListener(this);
        return slider;
    }

    JPanel titled(javax.swing.JComponent c, String key)
    {
        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                     DialogManager.getDialogString(key)));
        p.add(c);
        return p;
    }

    /**
     * data is the stroke to start from, or the CurveStylePanel asking for a stroke.
     */
    public void run(GeomPanel gp, Object data)
    {
        if (data instanceof CurveStylePanel) {
            curvePanel = (CurveStylePanel) data;
            // Starting from the panel's own stroke means Cancel leaves getStroke returning what
            // the panel already had.
            stroke = curvePanel.getStroke();
        } else {
            curvePanel = null;
            stroke = (Stroke) data;
        }
        // A stroke of neither known type leaves the controls and tab as they were last set.
        setStateFromStroke(stroke);
        run(gp);
    }

    void setStateFromStroke(Stroke s)
    {
        if (s instanceof SloppyStroke) {
            SloppyStroke ss = (SloppyStroke) s;
            // Float values are rounded to the slider's whole steps: a width of 2.6 shows as 3.
            sloppyWidthSlider.setValue(Math.round(ss.getWidth()));
            sloppySlider.setValue(Math.round(ss.getSloppiness()));
            tabs.setSelectedIndex(SLOPPY);
        } else if (s instanceof BasicStroke) {
            BasicStroke bs = (BasicStroke) s;
            widthSlider.setValue(Math.round(bs.getLineWidth()));
            phaseSlider.setValue(Math.round(bs.getDashPhase()));
            float[] dashes = bs.getDashArray();
            // A null dash array is a solid stroke and gives empty text, which buildStroke reads
            // back as solid.
            String text = "";
            if (dashes != null) {
                for (int i = 0; i < dashes.length; i++) {
                    if (i > 0) text += ",";
                    // whole numbers without ".0"
                    text += (dashes[i] == (int) dashes[i]) ? "" + (int) dashes[i] : "" + dashes[i];
                }
            }
            dashField.setText(text);
            tabs.setSelectedIndex(BASIC);
        }
    }

    /**
     * The stroke the controls describe. On the Basic tab an empty or unreadable dash pattern gives
     * a solid stroke; "2,4" draws 2 and skips 4.
     */
    Stroke buildStroke()
    {
        // A sloppiness of 0 still cuts the path into pieces, with their points left unmoved.
        if (tabs.getSelectedIndex() == SLOPPY)
            return new SloppyStroke(sloppyWidthSlider.getValue(), sloppySlider.getValue());

        float width = widthSlider.getValue();
        String text = dashField.getText().trim();
        if (!text.equals("")) {
            try {
                String[] parts = text.split(",");
                float[] dashes = new float[parts.length];
                for (int i = 0; i < parts.length; i++)
                    dashes[i] = Float.parseFloat(parts[i].trim());
                // A miter limit of 10 is the BasicStroke default; the dash phase comes from the
                // slider.
                return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER,
                                       10.0f, dashes, phaseSlider.getValue());
            } catch (IllegalArgumentException e) {
                // not numbers, negative or all zero: drawn solid
            }
        }
        return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
    }

    public Stroke getStroke()
    {
        return stroke;
    }

    public void stateChanged(ChangeEvent e)
    {
        preview.repaint();
    }

    public void performOkay()
    {
        // stroke changes only here, so getStroke keeps the starting stroke unless Okay is pressed.
        stroke = buildStroke();
        if (curvePanel == null)
            gp.setPenStyleForSelected(stroke);
    }
}
