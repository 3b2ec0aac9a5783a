/*
 * Keeps four BorderLayout panels as cards in two pairs, a hierarchical pair and a flat pair, and
 * records which card is showing. A caller can fill the hidden partner of the visible card through
 * getInvisiblePanel and then flip to it with swapVisiblePanel. The isGrouped overloads choose the
 * pair explicitly, while showPanel picks a card within a pair depending on whether its first card
 * has children. Every card change goes through the showCard override, which keeps
 * m_visibleCardType in step with the card shown.
 */
package ui.frank.report.helper.container.waveform;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HCardPanel;

public class FrankWaveformCardPanel extends HCardPanel {
    /**
     * Each constant's name() is also the card name the panel is registered under, so names convert
     * back through getCardType.
     */
    private enum CardType {
        HIER_1,
        HIER_2,
        FLAT_1,
        FLAT_2;
        
        /**
         * A name matching no constant gives HIER_1, and a null name throws NullPointerException
         * from equals.
         */
        public static CardType getCardType(String name) {
            CardType[] cardTypes = CardType.values();
            for (CardType cardType : cardTypes) {
                if (name.equals(cardType.name())) {
                    return cardType;
                }
            }
            return HIER_1;
        }
    }

    private Map<CardType, CardPanel> m_cardPanelMap = new HashMap<>(CardType.values().length);

    /**
     * Never null, since getCardType never returns null; it is updated only by the showCard
     * override.
     */
    private CardType m_visibleCardType = CardType.HIER_1;

    /**
     * Builds one CardPanel per constant, registers each under its enum name and starts on HIER_1.
     */
    public FrankWaveformCardPanel() {
        for (CardType cardType : CardType.values()) {
            String name = cardType.name();
            CardPanel cardPanel = new CardPanel(name);
            m_cardPanelMap.put(cardType, cardPanel);
            addCard(cardPanel, name);
        }
        CardPanel hier1CardPanel = m_cardPanelMap.get(CardType.HIER_1);
        showCard(hier1CardPanel.m_name);
    }

    @Override
    public void showCard(String name) {
        super.showCard(name);
        // Recorded after super.showCard, so getVisiblePanel and getInvisiblePanel follow the card
        // just shown.
        m_visibleCardType = CardType.getCardType(name);
    }

    public HPanel getVisiblePanel() {
        return m_cardPanelMap.get(m_visibleCardType);
    }

    /**
     * Returns the other card of the visible card's pair, for example FLAT_1 when FLAT_2 is
     * showing.
     */
    public CardPanel getInvisiblePanel() {
        switch (m_visibleCardType) {
        case HIER_1:
            return m_cardPanelMap.get(CardType.HIER_2);
        case HIER_2:
            return m_cardPanelMap.get(CardType.HIER_1);
        case FLAT_1:
            return m_cardPanelMap.get(CardType.FLAT_2);
        case FLAT_2:
            return m_cardPanelMap.get(CardType.FLAT_1);
        default:
            return m_cardPanelMap.get(CardType.HIER_2);
        }
    }

    /**
     * Picks the pair from isGrouped rather than from the visible card: with FLAT_2 showing and
     * isGrouped true, the result is HIER_1 because the visible card is not HIER_1.
     */
    public CardPanel getInvisiblePanel(boolean isGrouped) {
        if (isGrouped) {
            return m_visibleCardType == CardType.HIER_1
                    ? m_cardPanelMap.get(CardType.HIER_2)
                    : m_cardPanelMap.get(CardType.HIER_1);
        } else {
            return m_visibleCardType == CardType.FLAT_1
                    ? m_cardPanelMap.get(CardType.FLAT_2)
                    : m_cardPanelMap.get(CardType.FLAT_1);
        }
    }

    public void swapVisiblePanel() {
        showCard(getInvisiblePanel().m_name);
    }

    public void swapVisiblePanel(boolean isGrouped) {
        showCard(getInvisiblePanel(isGrouped).m_name);
    }

    /**
     * Shows the first card of the chosen pair if it holds components, otherwise the second, even
     * when that one is empty too.
     */
    public void showPanel(boolean isGrouped) {
        if (isGrouped) {
            CardPanel cardPanel = m_cardPanelMap.get(CardType.HIER_1);
            if (cardPanel.getComponentCount() != 0) {
                showCard(cardPanel.m_name);
            } else {
                showCard(CardType.HIER_2.name());
            }
        } else {
            CardPanel cardPanel = m_cardPanelMap.get(CardType.FLAT_1);
            if (cardPanel.getComponentCount() != 0) {
                showCard(cardPanel.m_name);
            } else {
                showCard(CardType.FLAT_2.name());
            }
        }
    }


    public static class CardPanel extends HPanel {
        /**
         * Card key passed to showCard; the private constructor means only the enclosing class
         * creates these panels.
         */
        public final String m_name;

        private CardPanel(String name) {
            super(new BorderLayout());
            m_name = name;
        }
    }
}
