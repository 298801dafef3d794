/*
 * Converts a set-payload program node to and from its persisted XML form. Marshal picks one of two
 * layouts. One is a reference to an installation payload, stored by its key under workpieceName.
 * The other is a custom payload, stored as mass, centre of gravity, a flattened inertia matrix and
 * an inertia flag. Both layouts store the transition time in seconds. Unmarshal chooses the layout
 * by whether workpieceName is present, and canUnmarshalFrom accepts elements named SetPayload or
 * whose class attribute is SetPayload.
 */
package com.ur.polyscope.payload.impl.program.data;

import com.ur.injection.Builder;
import com.ur.polyscope.application.XmlDataModel;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.program.domain.SetPayloadNode;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.valueobjects.Time;
import com.ur.polyscope.valueobjects.Weight;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class SetPayloadConversionStrategy extends ConversionStrategyTemplate<SetPayloadNode>
        implements ProgramComponentConversionStrategy<SetPayloadNode>
{
    /**
     * Its presence alone marks a saved node as referencing an installation payload, so custom
     * nodes must never write it.
     */
    private static final String WORKPIECE_NAME = "workpieceName";

    private static final String CUSTOM_PAYLOAD_WEIGHT_SI = "customPayloadWeight";
    private static final String CUSTOM_PAYLOAD_COG_SI = "customPayloadCenterOfGravity";
    private static final String PAYLOAD_TRANSITION_TIME_SI = "payloadTransitionTime";

    private static final String CUSTOM_PAYLOAD_INERTIA_SI = "customPayloadInertia";
    private static final String CUSTOM_PAYLOAD_INERTIA_ENABLED_SI = "customPayloadInertiaEnabled";

    private static final String SET_PAYLOAD_NODE = "SetPayload";

    private final Builder builder;
    private final PayloadService payloadService;

    @Inject
    public SetPayloadConversionStrategy(Builder builder, PayloadService payloadService)
    {
        super(SetPayloadNode.class);
        this.builder = builder;
        this.payloadService = payloadService;
    }

    @Override
    public void marshal(SetPayloadNode setPayloadNode, PersistWriter persistWriter)
    {
        final XmlDataModel dataModel = new XmlDataModel(persistWriter);

        // A node with no reference component is saved with its custom payload values instead.
        if (isCustomPayloadComponent(setPayloadNode))
            writeCustomPayloadComponent(setPayloadNode, dataModel);
        else
            writeInstallationPayloadReferenceComponent(setPayloadNode, dataModel);
    }

    private boolean isCustomPayloadComponent(SetPayloadNode setPayloadNode)
    {
        return Objects.isNull(setPayloadNode.getPayloadReferenceComponent());
    }

    private void writeCustomPayloadComponent(SetPayloadNode setPayloadNode, XmlDataModel dataModel)
    {
        // Custom nodes are expected to hold a PayloadComponent as their domain; any other type
        // makes this cast throw ClassCastException.
        final PayloadComponent customPayload = (PayloadComponent) setPayloadNode.getPayloadDomain();

        dataModel.set(CUSTOM_PAYLOAD_WEIGHT_SI, customPayload.getMass().getIn(Weight.Unit.SI));
        dataModel.set(CUSTOM_PAYLOAD_COG_SI, vector3dToArray(customPayload.getCenterOfGravity()));
        // The 3x3 inertia matrix is stored row-major as nine doubles, the same order the
        // Matrix3d(double[]) constructor reads back in readPayloadComponent.
        dataModel.set(CUSTOM_PAYLOAD_INERTIA_SI, matrix3dToArray(customPayload.getInertiaMatrix()));
        dataModel.set(CUSTOM_PAYLOAD_INERTIA_ENABLED_SI, customPayload.isCustomInertiaEnabled());

        dataModel.set(PAYLOAD_TRANSITION_TIME_SI, setPayloadNode.getTransitionTime().getIn(Time.Unit.SECONDS));
    }

    private void writeInstallationPayloadReferenceComponent(SetPayloadNode setPayloadNode, XmlDataModel dataModel)
    {
        final PayloadReferenceComponent payloadReferenceComponent = setPayloadNode.getPayloadReferenceComponent();

        // Only the key is saved, not the payload's values, so loading resolves it again through
        // the payload service.
        dataModel.set(WORKPIECE_NAME, payloadReferenceComponent.getKey());
        dataModel.set(PAYLOAD_TRANSITION_TIME_SI, setPayloadNode.getTransitionTime().getIn(Time.Unit.SECONDS));
    }

    @Override
    public SetPayloadNode unmarshal(PersistReader persistReader)
    {
        // The node is obtained from the builder rather than constructed directly, then filled in
        // below.
        final SetPayloadNode payloadNode = builder.get(SetPayloadNode.class);
        final XmlDataModel dataModel = new XmlDataModel(persistReader);

        // A stored workpieceName means the node referenced an installation payload; otherwise the
        // custom fields are read, with defaults for any that are missing.
        if (isInstallationPayloadReferenceComponent(dataModel))
        {
            final PayloadReferenceComponent payloadReferenceComponent = readPayloadReferenceComponent(dataModel);
            payloadNode.setPayloadReferenceComponent(payloadReferenceComponent);
        }
        else
        {
            payloadNode.setPayloadDomain(readPayloadComponent(dataModel));
        }

        payloadNode.setTransitionTime(getTransitionTimeFromDataModel(dataModel));

        return payloadNode;
    }

    private boolean isInstallationPayloadReferenceComponent(XmlDataModel dataModel)
    {
        return dataModel.isSet(WORKPIECE_NAME);
    }

    private PayloadReferenceComponent readPayloadReferenceComponent(XmlDataModel dataModel)
    {
        // The null default is not reached here because the caller checked the key with isSet
        // first.
        final String referenceName = dataModel.get(WORKPIECE_NAME, (String) null);
        return new PayloadReferenceComponent(referenceName, payloadService);
    }

    private static Time getTransitionTimeFromDataModel(XmlDataModel dataModel)
    {
        // A file without a transition time loads with zero seconds.
        return Time.from(dataModel.get(PAYLOAD_TRANSITION_TIME_SI, 0.0), Time.Unit.SECONDS);
    }

    /**
     * Missing fields fall back to zeros: mass 0, centre of gravity (0,0,0), and an all-zero
     * inertia matrix, with custom inertia off.
     */
    private PayloadComponent readPayloadComponent(XmlDataModel dataModel)
    {
        return new PayloadComponent(
                Weight.from(dataModel.get(CUSTOM_PAYLOAD_WEIGHT_SI, 0.0), Weight.Unit.SI),
                new Vector3d(dataModel.get(CUSTOM_PAYLOAD_COG_SI, new double[3])),
                new Matrix3d(dataModel.get(CUSTOM_PAYLOAD_INERTIA_SI, new double[9])),
                dataModel.get(CUSTOM_PAYLOAD_INERTIA_ENABLED_SI, false)
        );
    }

    @Override
    public Map<String, Class<? extends SetPayloadNode>> getTypeAliases(boolean forMarshalling)
    {
        // The same alias map is returned whether or not it is used for marshalling, mapping
        // SetPayload to SetPayloadNode.
        return Collections.singletonMap(SET_PAYLOAD_NODE, SetPayloadNode.class);
    }

    @Override
    public boolean canUnmarshalFrom(PersistReader reader)
    {
        // Either test is enough: an element named SetPayload, or any element whose class attribute
        // equals SetPayload.
        boolean isSetPayloadNode = reader.getNodeName().equals(SET_PAYLOAD_NODE);
        boolean isClassSetPayloadNode = isClassSetPayloadNode(reader);

        if (!isSetPayloadNode && !isClassSetPayloadNode)
        {
            return false;
        }

        return true;
    }

    private static boolean isClassSetPayloadNode(PersistReader reader)
    {
        // A missing class attribute counts as no match rather than causing a failure.
        String classAttribute = reader.getStringAttribute("class");

        if (classAttribute != null)
        {
            return classAttribute.equals(SET_PAYLOAD_NODE);
        }
        return false;
    }

    private double[] vector3dToArray(final Vector3d v)
    {
        double[] result = new double[3];
        // Copies x, y and z into indices 0, 1 and 2, the order the Vector3d(double[]) constructor
        // reads back.
        v.get(result);
        return result;
    }

    private double[] matrix3dToArray(final Matrix3d m)
    {
        double[] row0 = new double[3];
        double[] row1 = new double[3];
        double[] row2 = new double[3];

        m.getRow(0, row0);
        m.getRow(1, row1);
        m.getRow(2, row2);

        // Rows are laid out back to back: row 0 fills indices 0 to 2, row 1 fills 3 to 5, and row
        // 2 fills 6 to 8, so the identity matrix becomes 1,0,0,0,1,0,0,0,1.
        double[] result = new double[9];
        System.arraycopy(row0, 0, result, 0, 3);
        System.arraycopy(row1, 0, result, 3, 3);
        System.arraycopy(row2, 0, result, 6, 3);
        return result;
    }
}
