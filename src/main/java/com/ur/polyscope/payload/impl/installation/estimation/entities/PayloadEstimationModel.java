/*
 * Keeps the state of a payload estimation: a set of measurement slots, the resulting payload
 * weight and centre of gravity, and a status. Slots start as nulls and are filled by index with
 * setMeasurement, while getCompletedMeasurementCount counts the non-null ones. clear empties every
 * slot and resets the results, and the list keeps its length.
 */
package com.ur.polyscope.payload.impl.installation.estimation.entities;

import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Weight;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

public class PayloadEstimationModel {

    /**
     * Number of null slots the constructor creates; with the default list, List.set throws for any
     * index outside 0 to 3.
     */
    private static final int MEASUREMENT_COUNT = 4;

    private List<PayloadEstimationMeasurement> measurementList = new ArrayList<>();
    private Weight payload;
    private Vector3d cog;
    private PayloadEstimationState state = PayloadEstimationState.NOT_ENOUGH_POINTS;

    public PayloadEstimationModel() {
        for (int i = 0; i < MEASUREMENT_COUNT; ++i){
            measurementList.add(null);
        }
    }

    public List<PayloadEstimationMeasurement> getMeasurementList() {
        return measurementList;
    }

    public void setMeasurementList(List<PayloadEstimationMeasurement> measurementList) {
        this.measurementList = measurementList;
    }

    public Weight getPayload() {
        return payload;
    }

    public void setPayload(Weight payload) {
        this.payload = payload;
    }

    public Vector3d getCog() {
        return cog;
    }

    public void setCog(Vector3d cog) {
        this.cog = cog;
    }

    public PayloadEstimationState getState() {
        return state;
    }

    public void setState(PayloadEstimationState state) {
        this.state = state;
    }

    public void setMeasurement(int index, PayloadEstimationMeasurement measurement) {
        this.measurementList.set(index, measurement);
    }

    /**
     * Counts filled slots, not list size; with four slots and two measurements set it returns 2.
     */
    public int getCompletedMeasurementCount() {
        int mcount = 0;
        for (PayloadEstimationMeasurement m : measurementList) {
            if (m != null) {
                mcount++;
            }
        }
        return mcount;
    }

    /**
     * Maps a state to its localized text; a null state throws a NullPointerException from the
     * switch.
     */
    public static String getPayloadEstimationStateString(PayloadEstimationState state, TextResource tr) {

        switch (state) {
            case NOT_ENOUGH_POINTS:
                return tr.MorePointsNeeded();
            case POINTS_NOT_DIVERSE:
                return tr.PointsNotSufficientlyDiverse();
            case OK:
                return tr.OK();
        }
        return "";
    }

    public void clear() {
        this.state = PayloadEstimationState.NOT_ENOUGH_POINTS;
        // Payload resets to Weight.ZERO rather than null while cog goes back to null, so
        // getPayload after clear returns zero, not null.
        this.payload = Weight.ZERO;
        this.cog = null;
        // Slots are nulled in place instead of the list being replaced, which keeps its size so
        // later setMeasurement calls by index still work.
        for (int i = 0; i < measurementList.size(); ++i) {
            measurementList.set(i, null);
        }
    }

    public enum PayloadEstimationState {
        NOT_ENOUGH_POINTS,
        POINTS_NOT_DIVERSE,
        OK
    }
}
