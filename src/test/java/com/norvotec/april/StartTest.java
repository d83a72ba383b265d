/*
 * Drives the app's launch under Robolectric against a freshly reset test backend. It starts the
 * manifest's launcher activity, lets the looper and background work run until the splash starts
 * the next screen, and checks which screen that is on a first run and with a logged-in account. A
 * third test builds a small workflow by hand and follows a step's status changes through the
 * engine.
 */
package com.norvotec.april;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvotec.april.ui.MainActivity;
import com.norvotec.april.ui.guide.UserGuideActivity;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.valbero.sdk.common.workflow.Node;
import com.valbero.sdk.common.workflow.NodeStatus;
import com.valbero.sdk.common.workflow.Workflow;
import com.valbero.sdk.common.workflow.WorkflowEngine;
import com.valbero.sdk.common.workflow.exception.NodeNoFoundException;
import com.valbero.sdk.common.workflow.impl.AbstractWorkflow;
import com.valbero.sdk.common.workflow.impl.DefaultWorkflowEngine;
import com.valbero.sdk.common.workflow.impl.EndNode;
import com.valbero.sdk.common.workflow.impl.UINode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** S1: the launcher opens the guide on the first run, then the login screen; with an active account the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts with reset static state and an empty backend, as a new process would.
        Host.startServer();
    }

    /** Starts the launcher activity from the manifest and returns the screen it opens after its splash. */
    private Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume. The splash then starts the next screen without
        // further input, so the splash itself is not kept.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return Host.nextStarted();
    }

    @Test
    public void firstRunShowsGuideThenLogin() throws Exception {
        Activity guide = launch();
        assertEquals(UserGuideActivity.class, guide.getClass());
        // Passing the guide finishes it and starts the login screen.
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertTrue(guide.isFinishing());
        Activity login = Host.nextStarted();
        assertEquals(LoginActivity.class, login.getClass());
        for (int id : new int[]{R.id.username, R.id.pwd, R.id.login, R.id.find_account, R.id.reg_account_tv}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertTrue(Host.screenText(login).contains("登录"));
        // the guide is seen once: the next start goes straight to the login screen
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void activeAccountStartsAtHomeAndLogsIntoIm() throws Exception {
        String accid = Host.newAccount("13800000011", Host.PW);
        // Logging in through the screen stores the account as active; the home screen that login
        // opens is closed again.
        Host.login("13800000011", Host.PW).finish();
        // The IM test server is logged out so that the check below proves the new launch logs in
        // again.
        ImServer.logout();
        Activity guide = launch();
        // The guide still comes first; after it, the active account leads to the home screen
        // instead of the login screen.
        guide.findViewById(R.id.guide_start_btn).performClick();
        Activity home = Host.nextStarted();
        assertEquals(MainActivity.class, home.getClass());
        // The IM login is asynchronous, so the test waits for the server to report this account.
        assertTrue(Host.waitFor(() -> accid.equals(ImServer.current())));
    }

    /**
     * The graph's workflow engine (as BeanModule makes it): a UI step's screen finds its step by the intent's ids; a last
     * step with no way on is told NodeNoFoundException; once the flow has ended its steps are no longer found.
     */
    @Test
    public void workflowEngineFindsStepsWhileTheFlowRuns() {
        WorkflowEngine engine = new DefaultWorkflowEngine(RuntimeEnvironment.getApplication());
        Workflow flow = new AbstractWorkflow("guide") {
        };
        UINode guide = new UINode(UserGuideActivity.class, flow);
        UINode login = new UINode(LoginActivity.class, flow);
        // Edges: start to guide on success, guide to login on success, guide to an end node on
        // failure.
        flow.addFlow(flow.getStartNode(), NodeStatus.SUCCESS, guide);
        flow.addFlow(guide, NodeStatus.SUCCESS, login);
        flow.addFlow(guide, NodeStatus.FAILED, new EndNode(flow));
        // Executing starts the first UI step's activity; its intent carries the flow's name and
        // the step's unique id.
        engine.execute(flow);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Node step = engine.getNode(shown.getStringExtra(Node.WORKFLOW_NAME_KEY), shown.getStringExtra(Node.UNIQUE_ID_KEY));
        assertSame(guide, step);
        // Success on the guide moves the flow on and starts the login screen.
        step.setStatus(NodeStatus.SUCCESS);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        try {
            // Login has no edge for success, so setting that status must throw.
            login.setStatus(NodeStatus.SUCCESS);
            fail();
        } catch (NodeNoFoundException expected) {
        }
        // Failure leads the guide to the end node. That stops the flow, and the engine then no
        // longer finds the guide by name and id.
        step.setStatus(NodeStatus.FAILED);
        assertFalse(flow.working());
        assertNull(engine.getNode("guide", guide.getUniqueId()));
    }
}
