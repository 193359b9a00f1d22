/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the notice over the chat, and the other user's profile card
 * (name, picture, age, city, levels, signature, privilege, close button), built in code.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every view here is created bare, with no ids, text sizes, colours, images or layout parameters,
 * so everything shows Android's defaults; TUIKit's NoticeLayout instead inflates its chat notice
 * layout resource and finds its text views in it.
 */
public class NoticeLayout extends LinearLayout {
    private final TextView content;
    private final TextView contentExtra;
    private final LinearLayout card;
    private final ImageView cardImg;
    private final TextView cardName;
    private final TextView cardAge;
    private final ImageView cardDwic;
    private final TextView cardCity;
    private final LinearLayout cardLevelLin;
    private final TextView cardUserLevel;
    private final TextView cardMlLevel;
    private final TextView cardSig;
    private final View cardPrivilege;
    public View card_close;
    private boolean alwaysShow;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        contentExtra = new TextView(context);
        LinearLayout notice = new LinearLayout(context);
        notice.addView(content);
        notice.addView(contentExtra);
        addView(notice);
        card = new LinearLayout(context);
        cardImg = new ImageView(context);
        cardName = new TextView(context);
        cardAge = new TextView(context);
        cardDwic = new ImageView(context);
        cardCity = new TextView(context);
        cardLevelLin = new LinearLayout(context);
        cardUserLevel = new TextView(context);
        cardMlLevel = new TextView(context);
        cardLevelLin.addView(cardUserLevel);
        cardLevelLin.addView(cardMlLevel);
        cardSig = new TextView(context);
        cardPrivilege = new View(context);
        card_close = new ImageView(context);
        for (View v : new View[]{cardImg, cardName, cardAge, cardDwic, cardCity, cardLevelLin, cardSig, cardPrivilege, card_close}) {
            card.addView(v);
        }
        addView(card);
    }

    /** Keeps the notice shown (true) or lets it hide when it has no text. */
    public void alwaysShow(boolean show) {
        alwaysShow = show;
        setVisibility(show ? VISIBLE : getVisibility());
    }

    public TextView getContent() { return content; }
    public TextView getContentExtra() { return contentExtra; }
    public LinearLayout getchat_notice_cardlin() { return card; }
    public ImageView getcardimg() { return cardImg; }
    public TextView getcardname() { return cardName; }
    public TextView getcardage() { return cardAge; }
    public ImageView getcard_dwic() { return cardDwic; }
    public TextView getcardcity() { return cardCity; }
    public LinearLayout getCard_level_lin() { return cardLevelLin; }
    public TextView getcarduser_level() { return cardUserLevel; }
    public TextView getcardML_level() { return cardMlLevel; }
    public TextView getcardsig() { return cardSig; }
    public View getCardPrivilege() { return cardPrivilege; }
}
