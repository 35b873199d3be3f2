/*
 * Components that take a session first and are then reset.
 */
package css.device.common.screens.component;

import css.device.common.service.session.Session;

public interface Clearable {

    void inject(Session session);

    void clear();
}
