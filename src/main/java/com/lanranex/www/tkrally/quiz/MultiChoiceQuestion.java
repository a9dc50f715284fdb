/*
 * Adds to Question a list of options kept in the order passed, empty when none are given;
 * getChoices hands out the live list itself.
 */
package com.lanranex.www.tkrally.quiz;

import java.util.ArrayList;

public class MultiChoiceQuestion extends Question {

    ArrayList<String> choices = new ArrayList<>();

    public MultiChoiceQuestion (String question, String answer, String... options) {
        super(question, answer);
        int i;
        for (i=0; i<options.length; i++) {
            choices.add(options[i]);
        }
    }

    public ArrayList getChoices () {
        return choices;
    }

}
