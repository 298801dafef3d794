/*
 * Applies rename requests to installation payloads. The candidate is normalized by
 * convertToValidName, dropped when blank, made unique through the naming service when already
 * taken, and then set on the entity. After each actual rename a PayloadObserver nameChanged event
 * carries the old and new names, which the reference handling strategy uses to re-key its
 * references.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;
import com.ur.lang.naming.NamingStrategy;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;

public class InstallationPayloadNamingStrategy extends NamingStrategy {

    private final NamingService namingService;
    private final EventManager eventManager;

    @Inject
    public InstallationPayloadNamingStrategy(NamingService namingService, EventManager eventManager) {
        super(InstallationPayloadComponent.class);
        this.namingService = namingService;
        this.eventManager = eventManager;
    }

    @Override
    public void setName(final NamedEntity entity, String nameCandidate) {

        nameCandidate = convertToValidName(nameCandidate);
        // A null, empty or whitespace-only result leaves the name unchanged and fires no event.
        if (StringUtils.isNullOrOnlyWhitespace(nameCandidate)) {
            return;
        }

        // Re-entering the current name does nothing unless that name is reserved; a reserved name
        // goes on to the uniqueness step below.
        if (EqualsUtil.equals(entity.getName(), nameCandidate) && !namingService.isReservedName(nameCandidate)) {
            return;
        }

        // For example, a name another payload already uses is replaced by the variant
        // makeUniqueName returns, while an unused name is kept as given.
        String newName = (namingService.isNameUsed(entity.getClass(), nameCandidate)) ?
                namingService.makeUniqueName(InstallationPayloadComponent.class, nameCandidate) : nameCandidate;

        // The old name is read before setName so the event can report both values.
        final String oldName = entity.getName();
        entity.setName(newName);

        fireNameChange((InstallationPayloadComponent) entity, oldName, newName);
    }

    private void fireNameChange(final InstallationPayloadComponent payload, final String oldName, final String newName) {
        eventManager.fireEvent(PayloadObserver.class, new NotificationStrategy<PayloadObserver>() {
            @Override
            public void notify(PayloadObserver listener) {
                listener.nameChanged(payload, oldName, newName);
            }
        });
    }
}
