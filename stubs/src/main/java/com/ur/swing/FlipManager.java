// Stand-in for the host application's screen switcher.
package com.ur.swing;

import com.google.inject.Injector;

import java.awt.BorderLayout;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JPanel;

/**
 * Shows one card at a time in the container set with {@link #setContainer}. Cards are the
 * injector's instances; each shown card gets enter(argument), each card left gets exit().
 * stackCurrentCardAndSwitchTo keeps the current card on a stack, and returnToPreviousCard shows it
 * again (entered anew with its argument) when the stacked-over card completes.
 */
@Singleton
public class FlipManager {

    private final Injector injector;
    private final Deque<Shown> stack = new ArrayDeque<>();
    private Shown current;
    private JPanel container;

    @Inject
    public FlipManager(Injector injector) {
        this.injector = injector;
    }

    /**
     * The panel the cards are shown in.
     */
    public void setContainer(JPanel container) {
        this.container = container;
        container.setLayout(new BorderLayout());
        display();
    }

    /**
     * The card now shown, or null.
     */
    public CardPanel getCurrentCard() {
        return current == null ? null : current.card;
    }

    /**
     * Leaves the current card and shows the given one; nothing is kept to return to.
     */
    public void switchTo(Class<? extends CardPanel> cardClass, Object argument) {
        leaveCurrent();
        stack.clear();
        show(new Shown(injector.getInstance(cardClass), argument));
    }

    public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> cardClass, Object argument) {
        if (current != null) {
            current.card.exit();
            stack.push(current);
            current = null;
        }
        show(new Shown(injector.getInstance(cardClass), argument));
    }

    /**
     * Leaves the current card and shows the one it was stacked over, if any.
     */
    public void returnToPreviousCard() {
        leaveCurrent();
        Shown previous = stack.poll();
        if (previous != null) {
            show(previous);
        } else {
            display();
        }
    }

    private void leaveCurrent() {
        if (current != null) {
            Shown left = current;
            current = null;
            left.card.exit();
        }
    }

    private void show(Shown shown) {
        current = shown;
        shown.card.setFlipManager(this);
        display();
        shown.card.enter(shown.argument);
    }

    private void display() {
        if (container == null) {
            return;
        }
        container.removeAll();
        if (current != null) {
            container.add(current.card, BorderLayout.CENTER);
        }
        container.revalidate();
        container.repaint();
    }

    private static final class Shown {
        private final CardPanel card;
        private final Object argument;

        Shown(CardPanel card, Object argument) {
            this.card = card;
            this.argument = argument;
        }
    }
}
