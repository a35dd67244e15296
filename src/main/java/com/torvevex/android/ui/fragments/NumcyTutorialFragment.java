/*
 * Shows one page of a three-step tutorial chosen by the step argument. Steps 1 and 2 have their
 * own text and layout, and any other value gets the third. The next button reports the step to a
 * NumcyTutorialListener, which decides what comes next. That listener comes from the constructor
 * or, if absent, from a parent fragment or host activity.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.badoualy.stepperindicator.StepperIndicator;
import com.torvevex.android.apk.R;

public class NumcyTutorialFragment extends Fragment {

    private NumcyTutorialListener listener;

    /**
     * Read from the "step" argument in onCreate; stays 0 without arguments, which onCreateView
     * treats like step 3.
     */
    private int step;

    TextView descriptionView;
    TextView nextButton;
    StepperIndicator stepIndicator;

    /**
     * Only the listener constructor sets the listener; after recreation onNextClicked looks for a
     * host that implements it.
     */
    public static NumcyTutorialFragment newInstance(NumcyTutorialListener listener, int step) {
        NumcyTutorialFragment fragment = new NumcyTutorialFragment(listener);
        Bundle args = new Bundle();
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    public NumcyTutorialFragment() {

    }

    public NumcyTutorialFragment(NumcyTutorialListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the parent fragment before the activity and keeps whichever listener it finds for
     * later clicks; with no listener found the click is ignored.
     */
    private void onNextClicked(View view) {
        if (listener == null && getParentFragment() instanceof NumcyTutorialListener) {
            listener = (NumcyTutorialListener) getParentFragment();
        } else if (listener == null && getActivity() instanceof NumcyTutorialListener) {
            listener = (NumcyTutorialListener) getActivity();
        }
        if (listener != null) {
            listener.onStepChanged(this, step);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            step = getArguments().getInt("step");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String text;
        int layoutId;
        if (step == 1) {
            text = getString(R.string.numcy_tutorial_1_text);
            layoutId = R.layout.fragment_numcy_tutorial_1;
        } else if (step == 2) {
            text = getString(R.string.numcy_tutorial_2_text);
            layoutId = R.layout.fragment_numcy_tutorial_2;
        } else {
            text = getString(R.string.numcy_tutorial_3_text);
            layoutId = R.layout.fragment_numcy_tutorial_3;
        }

        // Inflated without a parent, so container is not used here.
        View view = inflater.inflate(layoutId, null, false);

        descriptionView = view.findViewById(R.id.numcyDescription);
        nextButton = view.findViewById(R.id.nextButton);
        stepIndicator = view.findViewById(R.id.stepIndicator);

        // The string is parsed as HTML, so markup in the resource is rendered as styled text.
        descriptionView.setText(Html.fromHtml(text));

        nextButton.setOnClickListener(v -> {
            onNextClicked(v);
        });

        stepIndicator.setCurrentStep(1);

        return view;
    }

    public interface NumcyTutorialListener {
        void onStepChanged(Fragment fragment, int step);
    }
}
